/*
 * Reuses StatusDetail's paging. Because super.onCreate calls the overridden statusFiles, the pager
 * is filled from the saved lists.
 */
package com.quick.cashnew.Activity;

import android.os.Bundle;
import android.view.View;

import com.quick.cashnew.R;
import com.quick.cashnew.Util.ApiConstants;

import java.io.File;
import java.util.List;

/**
 * Pages through the saved statuses the same way as StatusDetail, without the save button.
 */
public class DownloadStatusDetail extends StatusDetail {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is hidden after super.onCreate has set its click listener, so that listener
        // can no longer be reached.
        findViewById(R.id.button_save_status_detail).setVisibility(View.GONE);
    }

    @Override
    protected List<File> statusFiles(boolean image) {
        return image ? ApiConstants.savedImages : ApiConstants.savedVideos;
    }
}
