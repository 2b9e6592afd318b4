/*
 * Reads error_log.txt from the app's root folder and splits it on blank lines into reports. It
 * lists each report under its first line, and a tap opens the full report in a dialog. If the file
 * is missing or unreadable, the error is caught and the list shows empty.
 */
package com.pelmevex.app89845.util.crash;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmevex.app89845.callback.AppConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The debug page's error logs: the reports FileUtil.saveErrorLog appended to error_log.txt, one a
 * row under its first line (the time); a tap shows the whole report.
 */
public class CrashListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> reports = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        try {
            // The whole file is read at once as UTF-8 text.
            String text = new String(Files.readAllBytes(new File(AppConstants.appRootDir, "error_log.txt").toPath()), StandardCharsets.UTF_8);
            for (String report : text.split("\n\n")) {
                // Blank pieces are skipped for both lists together, so reports and titles keep the
                // same indexes.
                if (!report.trim().isEmpty()) {
                    reports.add(report);
                    titles.add(report.split("\n")[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes reports directly, which works because titles were added in step
                // with reports.
                new AlertDialog.Builder(CrashListActivity.this).setMessage(reports.get(position)).show();
            }
        });
        setContentView(list);
    }
}
