// Stand-in for Walle's ChannelInfo (com.meituan.android.walle:payload_reader, not served in any reachable registry):
// only what MamaApplication calls. Nothing reads the extra info, so it is not kept.
package com.meituan.android.walle;

import java.util.Map;

public final class ChannelInfo {
    private final String channel;

    /**
     * The extraInfo argument is dropped, unlike Walle's ChannelInfo, which keeps it for
     * getExtraInfo.
     */
    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
