/*
 * Update-check screen: the check button builds an UpdateVeron and calls checkeUpdate, and the back
 * button closes the screen. A permission result carrying request code 22 either starts the APK
 * download or, if refused, shows a dialog that can open this app's system settings page so the
 * user can grant the permission by hand. Pressing the back key closes the screen with an exit
 * animation.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.updata.UpdateVeron;
import com.mivetia.ixmelin.utils.ShowHintDialog;

import ixmelin.ixmelin.R;

public class VeronActivity extends BaseActivity {
    private Button btnChe;
    private ImageButton btnBank;
    private UpdateVeron updateVeron;
    /**
     * Results that carry this code are handled in onRequestPermissionsResult; any other code goes
     * to the superclass.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veron);
        btnChe = (Button) findViewById(R.id.btn_update_che);
        btnBank = (ImageButton) findViewById(R.id.btn_update_bank);
        btnChe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new UpdateVeron, and the permission callback reuses it.
                updateVeron = new UpdateVeron(VeronActivity.this);
                updateVeron.checkeUpdate();
            }
        });
        btnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VeronActivity.this.finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the first result is checked, and an empty result array (an interrupted
                // request) counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    if (updateVeron == null) {
                        updateVeron = new UpdateVeron(VeronActivity.this);
                    }
                    updateVeron.downLoadApk();
                } else {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Builds a "package:<this app's package name>" URI so the settings
                            // screen opens on this app's details page.
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            VeronActivity.this.startActivity(intent);
                        }

                    });
                    showHintDialog.ShowHint("开启权限", "下载失败，是否前往手动开启读写权限", VeronActivity.this, 2);

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.finish();
            overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
        }

        return super.onKeyDown(keyCode, event);
    }
}
