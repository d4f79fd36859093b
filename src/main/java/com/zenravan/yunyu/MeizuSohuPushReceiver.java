package com.zenravan.yunyu;

import org.android.agoo.mezu.MeizuPushReceiver;

//魅族消息通道
public class MeizuSohuPushReceiver extends MeizuPushReceiver {
}
