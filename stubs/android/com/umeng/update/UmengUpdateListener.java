// Stand-in for the Umeng update SDK: the listener for the result of UmengUpdateAgent.update
// (status 0 = update, 1 = no update, 3 = timeout).
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
