/*
 * Builds a settings screen that shows and clears the size of the app's external cache, keeps a
 * notification switch, and links to sharing, rating, other apps and info screens. onCreateView
 * does all the wiring: it inflates the layout, computes the cache size once, then attaches
 * listeners that call the private helpers or start activities. The switch state lives in the
 * SharedPreferences held by the AdManager field and is mirrored to OneSignal whenever it changes.
 */
package com.quick.cashnew.favorites;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.onesignal.OneSignal;
import com.quick.cashnew.Activity.AboutUs;
import com.quick.cashnew.Activity.ContactUs;
import com.quick.cashnew.Activity.Faq;
import com.quick.cashnew.Activity.MainActivity;
import com.quick.cashnew.Activity.PrivacyPolice;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;

import java.io.File;
import java.text.DecimalFormat;

public class SettingFragment extends Fragment {

    /**
     * Created in onCreateView, so it is set only after the view has been created; its prefs,
     * editor and switchKey back the notification switch.
     */
    private AdManager preferences;

    /**
     * Converts bytes to megabytes by dividing by 1,048,576; for example 3,670,016 bytes gives 3.5.
     * For a directory, File.length does not give the size of its contents.
     */
    private static double fileSizeMb(File fileOrDirectory) {
        return (double) fileOrDirectory.length() / (1024 * 1024);
    }

    /**
     * Opens this app's store page through the market scheme, falling back to the web store address
     * when no installed activity handles that scheme.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getApplication().getPackageName());
        Intent flagIntent = new Intent(Intent.ACTION_VIEW, uri);

        // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // open it in its own task rather than on top of this one.
        flagIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {

            startActivity(flagIntent);

        } catch (ActivityNotFoundException e) {

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getApplication().getPackageName())));

        }
    }

    /**
     * Sends a plain-text message made of the recommendation string and the web store link through
     * a chooser; any exception is swallowed, so a failure shows nothing to the user.
     */
    private void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String shareMessage = "\n" + getResources().getString(R.string.Let_me_recommend_you_this_application) + "\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getActivity().getApplication().getPackageName();
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * The target address comes from the play_more_app string resource, so changing that resource
     * changes where the link goes.
     */
    private void openMoreApps() {
        Uri uri = Uri.parse(getResources().getString(R.string.play_more_app));
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goMarket);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = li.inflate(R.layout.setting_fragment, container, false);

        // Writes to a static toolbar on MainActivity, so this fragment expects to be hosted after
        // that toolbar exists.
        MainActivity.toolbar.setTitle(getResources().getString(R.string.setting));

        preferences = new AdManager(getActivity());

        final SwitchCompat switchCompat = root.findViewById(R.id.switch_setting);
        final TextView shareText = root.findViewById(R.id.textView_shareApp_setting);
        final TextView rateText = root.findViewById(R.id.textView_rateApp_setting);
        final TextView moreText = root.findViewById(R.id.textView_moreApp_setting);
        final TextView privacyText = root.findViewById(R.id.textView_privacy_policy_setting);
        final TextView aboutText = root.findViewById(R.id.textView_aboutUs_setting);
        final TextView contactText = root.findViewById(R.id.textView_contactUs_setting);
        final TextView faqText = root.findViewById(R.id.textView_faq_setting);
        final TextView sizeText = root.findViewById(R.id.textView_size_setting);
        final ImageView clearButton = root.findViewById(R.id.imageView_clear_setting);

        double cacheSizeMb = 0;
        try {
            // Inside the try, so a missing external cache directory reads as size 0.
            String folder = getActivity().getExternalCacheDir().getAbsolutePath();
            File dir = new File(folder);
            // Only direct entries are summed; files inside subdirectories are not counted.
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (String item : children) {
                    cacheSizeMb += fileSizeMb(new File(folder + "/" + item));
                }
            }
        } catch (Exception e) {
            sizeText.setText("Size 0.0 mb");
        }
        // Formats with at most two decimals, so 3,670,016 bytes shows as the size label, then 3.5,
        // then the mb label.
        sizeText.setText(getResources().getString(R.string.size) + " " + new DecimalFormat("##.##").format(cacheSizeMb) + " " + getResources().getString(R.string.mb));


        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File dir = getActivity().getExternalCacheDir();
                // If there is no cache directory, nothing is deleted and neither the toast nor the
                // label changes.
                if (dir != null && dir.isDirectory()) {
                    String[] children = dir.list();
                    for (String item : children) {
                        // Removes direct entries only; File.delete removes a directory only when
                        // it is empty, so non-empty subdirectories stay.
                        new File(dir, item).delete();
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.locally_cached_data), Toast.LENGTH_SHORT).show();
                    // The label is reset to zero without measuring the directory again.
                    sizeText.setText(getResources().getString(R.string.size) + " 0.0 " + getResources().getString(R.string.mb));

                }
            }
        });


        // Defaults to on when the key has never been written. The state is set before the listener
        // is attached, so restoring it does not call OneSignal or write preferences.
        if (preferences.prefs.getBoolean(preferences.switchKey, true)) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps OneSignal's subscription in step with the switch on every toggle.
                OneSignal.setSubscription(isChecked);

                preferences.editor.putBoolean(preferences.switchKey, isChecked);
                // commit writes synchronously before returning, so the saved state is in place
                // when the screen is next created.
                preferences.editor.commit();

            }
        });

        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        rateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });

        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMoreApps();
            }
        });

        // Each of the four info rows starts an explicit activity with no extras.
        aboutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AboutUs.class));
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PrivacyPolice.class));
            }
        });

        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ContactUs.class));
            }
        });

        faqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Faq.class));
            }
        });
        return root;
    }
}
