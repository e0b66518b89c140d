// 计费SDK的替身(stand-in for the billing SDK): 只有MyCanvas调用的方法
package xunyangpay.inter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public interface Pay {
	//计费界面的图片
	void setPicUrl(String url);
	//计费,成功返回true
	boolean pay(MIDlet midlet, Canvas canvas, int jine, String mingcheng, int leixing);
	//退出游戏
	void exit(MIDlet midlet);
	//通知游戏开始
	void gameStart();
}
