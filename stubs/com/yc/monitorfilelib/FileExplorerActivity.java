// Stand-in for YCAndroidTool's FileExplorerActivity (a debug screen): lists the app's own files,
// opening a folder on click and going up on back.
package com.yc.monitorfilelib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

public class FileExplorerActivity extends Activity {
    private ListView list;
    private File root;
    private File dir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        root = getFilesDir().getParentFile();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File f = new File(dir, (String) parent.getItemAtPosition(position));
                if (f.isDirectory()) {
                    show(f);
                }
            }
        });
        show(root);
    }

    private void show(File d) {
        dir = d;
        setTitle(d.getPath());
        String[] names = d.list();
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onBackPressed() {
        if (dir.equals(root)) {
            super.onBackPressed();
        } else {
            show(dir.getParentFile());
        }
    }
}
