// Stand-in for the Umeng update SDK: the answer of an update check.
package com.umeng.update;

public class UpdateResponse {

    /** The newest versionCode, as text; null when there is no newer version. */
    public String version;
}
