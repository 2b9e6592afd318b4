package com.pelmevex.app89845.util;

import android.widget.TextView;

/**
 * The agreement line of the login pages: the names of the privacy policy and the service agreement,
 * each a link (their clicks are the page's).
 */
public class LinkTextUtil {

    public static final LinkTextUtil INSTANCE = new LinkTextUtil();
    public static final Companion Companion = new Companion();

    public static class Companion {
        public void initAgreementText(TextView read, TextView privacy, TextView service) {
            INSTANCE.setupPrivacyText(read, privacy, service);
        }
    }

    public void setupPrivacyText(TextView desc, TextView privacy, TextView service) {
        privacy.setText("《隐私政策》");
        service.setText("《用户协议》");
    }
}
