/*
 * Shows the installed package's version name and lets the user start an Umeng update check. The
 * base activity's hooks divide the work. setContentView inflates the layout, and initData writes
 * "Version " plus the versionName into the injected text view. initListener wires the button to
 * the check, and the returned status code chooses between the update dialog and a toast.
 */
package com.welnovo.fxhealth.setting.versions;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.jasonchen.base.view.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 版本更新
 */
public class FindNewVersionsActivity extends BaseTempleActivity{
    @InjectView(R.id.old_versions)
    TextView mVersionCode;                //版本号
    @InjectView(R.id.find_new_versions_button)
    Button mFindNewVersions;                   //更新按钮

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_find_new_versions);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        //获取当前版本号
        try {
            // If the package lookup throws, the stack trace is printed and the text view keeps
            // whatever text the layout gave it.
            mVersionCode.setText("Version "+getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        mFindNewVersions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Starts the check first, then turns off the library's automatic popup and
                // registers the listener that handles the returned status.
                UmengUpdateAgent.update(context);
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                        // Only statuses 0, 1 and 3 act. 0 opens the update dialog with the
                        // response, and 1 and 3 show a centered toast. Any other status does
                        // nothing.
                        switch (updateStatus) {
                            case 0: // has update
                                UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                                break;
                            case 1: // has no update
                                UIHelper.showToastInCenter(context, "当前已是最新版本");
                                break;
                            case 3: // time out
                                UIHelper.showToastInCenter(context, "版本检查超时,请稍候重试");
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initIntent() {

    }

    /**
     * 获取versionName
     * @return
     * @throws Exception
     */
    private String getVersionName() throws Exception{
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        // versionName is the readable version string, unlike the integer versionCode returned by
        // the method below.
        return packInfo.versionName;
    }
    /**
     * 获取versionCode
     * @return
     * @throws Exception
     */
    private int getVersionCode() throws Exception{
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        return packInfo.versionCode;
    }




}
