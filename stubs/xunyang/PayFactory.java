// 计费SDK的替身(stand-in for the billing SDK): 不连接任何服务器, 计费总是回答未付费
package xunyang;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import xunyangpay.inter.Pay;

public class PayFactory {
	//当前的计费对象, 只有测试可以换成别的
	static Pay pay = new Pay() {
		public void setPicUrl(String url) {
		}
		public boolean pay(MIDlet midlet, Canvas canvas, int jine, String mingcheng, int leixing) {
			System.out.println("计费未成功: " + mingcheng);
			return false;
		}
		public void exit(MIDlet midlet) {
			midlet.notifyDestroyed();
		}
		public void gameStart() {
		}
	};

	public static Pay getPay() {
		return pay;
	}
}
