// Stand-in for the JPush SDK (plain stand-in of the push service): the result callback of setAliasAndTags (code 0 = ok, 6002 = timeout).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
