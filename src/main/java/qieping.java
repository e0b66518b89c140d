/*
 * Draws one frame of a transition that reveals a buffer image over black, with the visible area
 * growing over jd_max calls. The progress counter is static, so one transition runs at a time for
 * all callers. The call after the last frame resets it and returns false, which tells the caller
 * the transition is over.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 进入地图时的切屏效果: 十帧内逐步露出缓冲画面, 其余部分为黑色
 */
public class qieping {

	static int jd = 0;//进度
	static int jd_max = 10;//总帧数

	//n为效果种类:0中间左右展开,1中间上下展开,2从左擦入,3从右擦入,4百叶窗
	public static boolean TX_kp(Graphics g, Image img, boolean k, int n) {
		if (!k) {
			return false;
		}
		if (jd >= jd_max) {
			jd = 0;
			return false;
		}
		jd++;
		int w = img.getWidth();
		int h = img.getHeight();
		g.setColor(0);
		g.fillRect(0, 0, w, h);
		switch (n) {
		case 0:
			// E.g. w 240 at frame 5 shows 120 pixels starting at x 60.
			lu(g, img, w / 2 - w * jd / jd_max / 2, 0, w * jd / jd_max, h);
			break;
		case 1:
			lu(g, img, 0, h / 2 - h * jd / jd_max / 2, w, h * jd / jd_max);
			break;
		case 2:
			lu(g, img, 0, 0, w * jd / jd_max, h);
			break;
		case 3:
			lu(g, img, w - w * jd / jd_max, 0, w * jd / jd_max, h);
			break;
		case 4:
			for (int i = 0; i < 8; i++) {
				lu(g, img, 0, h * i / 8, w, h / 8 * jd / jd_max);
			}
			break;
		}
		return true;
	}

	//露出缓冲画面的一块
	static void lu(Graphics g, Image img, int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
		g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
		// The clip is reset to the full image, not to the caller's earlier clip.
		g.setClip(0, 0, img.getWidth(), img.getHeight());
	}
}
