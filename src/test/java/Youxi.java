/*
 * Starts the game MIDlet in the headless emulator and gives the tests shared helpers built on the
 * static mid and mc. The helpers tap keys, poll for conditions, pause and single-step the game
 * loop, paint a frame on the event thread, and walk from the menu into free play. The helpers act
 * on whatever canvas mc holds.
 */
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import xunyang.YifuPay;

/**
 * 测试用: 像模拟器一样启动游戏, 按键, 等待游戏循环的帧, 取画面
 */
public class Youxi {
	static GameMIDlet mid;
	static MyCanvas mc;

	//启动MIDlet, fufei为true时先换上已付费的计费
	static MyCanvas qidong(boolean fufei) {
		if (fufei) {
			YifuPay.shezhi();
		}
		Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system", "GameMIDlet" });
		mid = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
		mc = mid.mc;
		return mc;
	}

	//按下并松开一个键
	static void an(int key) {
		mc.keyPressed(key);
		deng(60);
		mc.keyReleased(key);
		// Holding 60 ms, longer than a 50 ms frame, lets a running loop see the key down; the 120
		// ms after it gives the loop time to react.
		deng(120);
	}

	static void deng(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	//等待条件成立, 最多ms毫秒
	static boolean dengdao(java.util.function.BooleanSupplier tj, long ms) {
		long t = System.currentTimeMillis();
		while (!tj.getAsBoolean()) {
			// The condition is tested before the clock, so one that is already true returns at
			// once; polling runs every 20 ms on the test thread.
			if (System.currentTimeMillis() - t > ms) {
				return false;
			}
			deng(20);
		}
		return true;
	}

	//停住游戏循环: 帧时间放到极长, 叫醒它, 等它走完这一帧睡下. 之后由测试用mc.move()一帧一帧地走, 机器再慢也不错过几帧长的状态
	static void tingzhu() {
		mc.run_t = Integer.MAX_VALUE;
		mc.t.interrupt();
		assertTrue("停住游戏循环", dengdao(() -> {
			StackTraceElement[] st = mc.t.getStackTrace();
			int i = 0;
			// Skipping the java.lang.Thread frames at the top of the sleep leaves its caller,
			// which must be the game thread's own class. A sleep anywhere else does not count as
			// stopped.
			while (i < st.length && st[i].getClassName().equals("java.lang.Thread")) {
				i++;
			}
			return !mc.t.isInterrupted() && mc.t.getState() == Thread.State.TIMED_WAITING
					&& i < st.length && st[i].getClassName().equals(mc.t.getClass().getName());
		}, 5000));
	}

	//停住时一帧一帧地走到条件成立, 最多n帧
	static boolean zhendao(java.util.function.BooleanSupplier tj, int n) {
		for (int i = 0; !tj.getAsBoolean(); i++) {
			// The condition is checked before each frame, so at most n frames run, and n = 0 only
			// tests the condition.
			if (i >= n) {
				return false;
			}
			mc.move();
		}
		return true;
	}

	//放开游戏循环, 帧时间回到50毫秒
	static void fangkai() {
		mc.run_t = 50;
		mc.t.interrupt();
	}

	//在模拟器的事件线程里画一帧(与它自己的重画错开, 同时画会乱了共用的缓冲和裁剪区), 返回RGB
	static int[] zhen() {
		int w = MyCanvas.PMW, h = MyCanvas.PMH;
		int[] rgb = new int[w * h];
		CountDownLatch hao = new CountDownLatch(1);
		RuntimeException[] cuo = new RuntimeException[1];
		// Any RuntimeException from paint is carried back and rethrown on the test thread.
		Display.getDisplay(mid).callSerially(() -> {
			try {
				Image img = Image.createImage(w, h);
				mc.paint(img.getGraphics());
				img.getRGB(rgb, 0, w, 0, 0, w, h);
			} catch (RuntimeException e) {
				cuo[0] = e;
			} finally {
				hao.countDown();
			}
		});
		try {
			assertTrue("画一帧", hao.await(2, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
		}
		if (cuo[0] != null) {
			throw cuo[0];
		}
		for (int i = 0; i < rgb.length; i++) {
			// Alpha is masked off so callers compare plain 0xRRGGBB values.
			rgb[i] &= 0xFFFFFF;
		}
		return rgb;
	}

	//一帧中(x,y)处的颜色
	static int xiangsu(int x, int y) {
		return zhen()[y * MyCanvas.PMW + x];
	}

	//像玩家一样从启动(或回到主菜单后)走到自由游戏: 地图0, 剧情第4步. 存档1须为空
	static MyCanvas ziyou() {
		if (mc == null) {
			qidong(true);
			// Only the first call boots with paid billing; later calls expect the game to be back
			// at the menu already.
			an(-6);//付费
			assertTrue(dengdao(() -> mc.kk, 3000));
			an(-6);//开音乐
		}
		assertTrue(dengdao(() -> MyCanvas.GAME == MyCanvas.GAME_CAIDAN, 5000));
		an(-5);//展开菜单
		assertTrue(dengdao(() -> mc.cd.t == 0, 5000));
		an(-5);//游戏开始
		assertTrue(dengdao(() -> mc.cd.ZT == 1, 5000));
		an(-5);//人物介绍
		an(-5);//进入
		assertTrue(dengdao(() -> MyCanvas.GAME == MyCanvas.GAME_KAISHIYOUXI, 5000));
		an(35);//跳过开场
		duwan(4);//教学对话jq1, 重载地图0, jq2
		return mc;
	}

	//按5读完对话, 直到剧情到第bu步且没有对话
	static void duwan(int bu) {
		assertTrue("读到第" + bu + "步", dengdao(() -> {
			if (MyCanvas.GAME == MyCanvas.GAME_KAISHIYOUXI && mc.kaiping && MyCanvas.str_dh != null) {
				an(53);
			}
			// Each poll with an open dialog presses key 5 through an, which sleeps 180 ms, so each
			// of those polls takes far longer than 20 ms.
			return MyCanvas.jq.renwu_n == bu && MyCanvas.str_dh == null && mc.kaiping;
		}, 15000));
	}

	//等地图n载入, 切屏放完
	static void zaidao(int n) {
		assertTrue("载入地图" + n, dengdao(() -> {
			Map m = mc.map;
			// The map has to be seen loaded while kaiping is still false, so a transition that
			// finished before polling began fails this wait.
			return MyCanvas.GAME == MyCanvas.GAME_KAISHIYOUXI && m != null && m.map_n == n && !mc.kaiping;
		}, 5000));
		assertTrue("切屏放完", dengdao(() -> mc.kaiping, 3000));
	}

	//在地图右边按#
	static void youbian() {
		mc.role.x = mc.map.w * mc.map.p - 30;
		assertTrue(dengdao(() -> mc.jhgn == 2, 2000));
		an(35);
	}
}
