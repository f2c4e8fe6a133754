/*
 * Takes its list from statusFiles, a hook that subclasses override, and shows it in a pager that
 * starts at the requested index. Tapping a page plays that file in VideoPlayer. The save button
 * copies the current file, records it in the saved list of the same kind and posts the new path on
 * the event bus.
 */
package com.quick.cashnew.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.quick.cashnew.R;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels;
import com.quick.cashnew.adapter.StatusDetailPagerAdapter;
import com.quick.cashnew.interfaces.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Pages through the statuses of the tapped tab ("type" image or video) from "position"; the save
 * button copies the shown status into ApiConstants.statusSaveDirectory.
 */
public class StatusDetail extends BaseActivity {

    /**
     * The list is filled once in onCreate. The pager, the play callback and saveStatus all index
     * into this same list.
     */
    protected List<File> files;
    private ViewPager viewPager;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_detail);

        type = getIntent().getStringExtra("type");
        // The "type" extra must be present. Any value other than "image" selects the video list.
        files = statusFiles(type.equals("image"));

        viewPager = findViewById(R.id.viewPager_status_detail);
        viewPager.setAdapter(new StatusDetailPagerAdapter(this, files, new OnItemClickListener() {
            @Override
            public void position(int position, String title, String id) {
                startActivity(new Intent(StatusDetail.this, VideoPlayer.class).putExtra("Video_url", files.get(position).getPath()));
            }
        }, type));
        // This is set after the adapter so the index has pages to land on. It is 0 when the extra
        // is missing.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));

        findViewById(R.id.button_save_status_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveStatus(files.get(viewPager.getCurrentItem()));
            }
        });
    }

    protected List<File> statusFiles(boolean image) {
        return image ? ApiConstants.statusImages : ApiConstants.statusVideos;
    }

    private void saveStatus(File status) {
        // The copy keeps the file name: saving .../a.jpg writes statusSaveDirectory/a.jpg and
        // replaces an earlier copy with the same name.
        File saved = new File(ApiConstants.statusSaveDirectory, status.getName());
        try {
            saved.getParentFile().mkdirs();
            Files.copy(status.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            // A failed copy stops here and leaves the saved list and the bus untouched.
            return;
        }
        List<File> savedList = type.equals("image") ? ApiConstants.savedImages : ApiConstants.savedVideos;
        // The list may not be loaded yet. contains compares Files by path, so saving the same
        // status twice adds it only once.
        if (savedList != null && !savedList.contains(saved)) {
            savedList.add(saved);
        }
        // Images are posted as a Token and videos as a Message, each carrying the saved path.
        BusProvider.getBus().post(type.equals("image") ? new DataModels.Token(saved.getPath()) : new DataModels.Message(saved.getPath()));
        Toast.makeText(this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
    }
}
