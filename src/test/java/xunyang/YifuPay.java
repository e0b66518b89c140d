/*
 * Billing object for tests that always pays. shezhi puts it into PayFactory's package-private pay
 * field; pay stores the amount and name in statics and returns true; exit destroys the MIDlet.
 */
package xunyang;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import xunyangpay.inter.Pay;

/**
 * 测试专用: 把计费换成回答已付费的Pay, 并记下计费请求
 */
public class YifuPay implements Pay {
	public static String mingcheng;//最近一次计费的名称
	public static int jine;

	public static void shezhi() {
		PayFactory.pay = new YifuPay();
	}

	public void setPicUrl(String url) {
	}

	public boolean pay(MIDlet midlet, Canvas canvas, int jine, String mingcheng, int leixing) {
		YifuPay.jine = jine;
		YifuPay.mingcheng = mingcheng;
		return true;
	}

	public void exit(MIDlet midlet) {
		midlet.notifyDestroyed();
	}

	public void gameStart() {
	}
}
