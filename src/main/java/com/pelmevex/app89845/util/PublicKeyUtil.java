/*
 * Reads the app's first signing certificate from the package manager and parses it as X.509. It
 * returns the certificate's encoded public key as Base64. A missing signature or any exception
 * yields an empty string.
 */
package com.pelmevex.app89845.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * The public key of the certificate the app is signed with, for the debug screen.
 */
public class PublicKeyUtil {

    public static String getPublicKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) return "";
            Signature signature = info.signatures[0];
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
            // NO_WRAP keeps the Base64 text on one line, with no newline characters.
            return Base64.encodeToString(cert.getPublicKey().getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
