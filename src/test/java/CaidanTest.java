/*
 * Drives one session through the music prompt, logo and loading, main menu, settings, help and
 * about, and exit. JUnit runs the methods in name order, so each test starts from the state the
 * one before it left. The canvas sits in a static field, started once in @BeforeClass. Keys go
 * through Youxi helpers or the local an, and checks read both fields and screen pixels.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * 工作3-7: 音乐提示, 主菜单, 设置, 帮助与关于, 退出. 同一局按顺序进行
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CaidanTest {
	static MyCanvas mc;

	@BeforeClass
	public static void qidong() {
		mc = Youxi.qidong(true);
		Youxi.an(MyCanvas.AVK_SOFT1);
		// No test runs until mc.kk becomes true.
		assertTrue(Youxi.dengdao(() -> mc.kk, 2000));
	}

	//连按n次(菜单与设置的按键当场处理, 不必等帧)
	static void an(int k, int n) {
		for (int i = 0; i < n; i++) {
			// Each press is paired with a release, so no key stays held.
			mc.keyPressed(k);
			mc.keyReleased(k);
		}
	}

	@Test
	public void a_yinyueTishi() {
		assertTrue("黑底提示", Youxi.dengdao(() -> Youxi.xiangsu(0, 0) == 0, 2000));
		Youxi.an(MyCanvas.AVK_5);
		// A number key must not answer the prompt.
		assertFalse("只有软键回答", mc.yinyue_k);
		//载入曲目要多久不定(新机器先要生成音色库), logo1只留300毫秒: 停住循环, 读完logo1再一帧一帧地走
		Youxi.tingzhu();
		Youxi.an(MyCanvas.AVK_SOFT1);
		assertTrue(MyCanvas.yinyue);
		assertNotNull("载入曲目0", mc.gj.bfq);
		assertTrue("logo1白底", Youxi.xiangsu(0, 0) == 0xFFFFFF && Youxi.xiangsu(120, 160) != 0xFFFFFF);
		mc.l = System.currentTimeMillis();//载入的时间不算, 从此起300毫秒
		mc.move();
		assertEquals("300毫秒内还是logo1", MyCanvas.GAME_LOGO, MyCanvas.GAME);
		// Moving l back 300 ms makes the next move treat the logo time as over.
		mc.l -= 300;
		mc.move();
		assertEquals(MyCanvas.GAME_loading, MyCanvas.GAME);
		mc.move();
		assertEquals("loading条", 0x42A8FE, Youxi.xiangsu(20, MyCanvas.PMH - 25));
		assertTrue(Youxi.zhendao(() -> MyCanvas.GAME == MyCanvas.GAME_CAIDAN, 10));
		Youxi.fangkai();
		// The menu type after loading must be 2.
		assertEquals(2, mc.cd.lx);
	}

	@Test
	public void b_caidan() {
		caidan cd = mc.cd;
		Youxi.an(MyCanvas.AVK_5);
		assertTrue(cd.jinru);
		assertTrue("下拉展开", Youxi.dengdao(() -> cd.t == 0, 2000));
		assertEquals(0x8B5A2B, Youxi.xiangsu(cd.x + 3, cd.y + 4 * cd.px1 + 10));
		Youxi.an(MyCanvas.AVK_UP);
		assertEquals("不越过上端", 0, cd.cd_d);
		Youxi.an(MyCanvas.AVK_DOWN);
		// Key 8 also moves down; five presses down stop at 4, the last row.
		an(MyCanvas.AVK_8, 4);
		assertEquals("不越过下端", 4, cd.cd_d);
		Youxi.an(MyCanvas.AVK_2);
		// 2 and UP both move up, from 4 to 3 then to 1.
		an(MyCanvas.AVK_UP, 2);
		assertEquals(1, cd.cd_d);
		// The highlight colour must be on row 1 and not on row 0.
		assertEquals("选中框", 0xE0B040, Youxi.xiangsu(cd.x + 9, cd.y + cd.px1 + 10));
		assertNotEquals(0xE0B040, Youxi.xiangsu(cd.x + 9, cd.y + 10));
		Youxi.an(MyCanvas.AVK_SELECT);
		assertTrue("游戏设置", cd.shezhi);
	}

	@Test
	public void c_shezhi() {
		caidan cd = mc.cd;
		assertTrue(Youxi.dengdao(() -> cd.ZT == 1, 2000));
		Object qu = mc.gj.bfq;
		Youxi.an(MyCanvas.AVK_RIGHT);
		assertFalse(MyCanvas.yinyue);
		// Music off keeps the same Player object; music on creates a new one.
		assertSame("关只暂停", qu, mc.gj.bfq);
		Youxi.an(MyCanvas.AVK_LEFT);
		assertTrue(MyCanvas.yinyue);
		assertNotSame("开重载曲目0", qu, mc.gj.bfq);
		Youxi.an(MyCanvas.AVK_DOWN);
		assertEquals(2, cd.ZT);
		// The blue byte at a point on the panel's top edge is the baseline for the brightness
		// masks.
		int x = 5, y = 0, p0 = Youxi.xiangsu(x, y) & 0xFF;//面板上边线 0xB9B9B9
		Youxi.an(MyCanvas.AVK_RIGHT);
		assertEquals(10, MyCanvas.liangdu);
		assertTrue("白遮罩", (Youxi.xiangsu(x, y) & 0xFF) > p0);
		// Each step is 10, so two steps left from 10 give -10.
		an(MyCanvas.AVK_LEFT, 2);
		assertEquals(-10, MyCanvas.liangdu);
		assertTrue("黑遮罩", (Youxi.xiangsu(x, y) & 0xFF) < p0);
		// One step right restores 0, so later tests start at normal brightness.
		Youxi.an(MyCanvas.AVK_RIGHT);
		Youxi.an(MyCanvas.AVK_SOFT2);
		assertTrue("F2关闭", Youxi.dengdao(() -> !cd.shezhi, 2000));
	}

	//亮度在-50..50之内, 上下(2/8)切换行
	@Test
	public void d_liangduBianjie() {
		caidan cd = mc.cd;
		Youxi.an(MyCanvas.AVK_SELECT);
		assertTrue(Youxi.dengdao(() -> cd.ZT == 1, 2000));
		Youxi.an(MyCanvas.AVK_8);
		assertEquals(2, cd.ZT);
		// Six steps up stop at 50 instead of 60, and eleven steps down stop at -50.
		an(MyCanvas.AVK_6, 6);
		assertEquals(50, MyCanvas.liangdu);
		an(MyCanvas.AVK_4, 11);
		assertEquals(-50, MyCanvas.liangdu);
		an(MyCanvas.AVK_RIGHT, 5);
		Youxi.an(MyCanvas.AVK_2);
		assertEquals(1, cd.ZT);
		assertEquals(0, MyCanvas.liangdu);
		Youxi.an(MyCanvas.AVK_SOFT2);
		assertTrue(Youxi.dengdao(() -> !cd.shezhi, 2000));
	}

	@Test
	public void e_bangzhuGuanyu() {
		caidan cd = mc.cd;
		Youxi.an(MyCanvas.AVK_DOWN);
		Youxi.an(MyCanvas.AVK_5);
		assertTrue(cd.bzgy);
		assertEquals("4/6或方向左右键：左右行走", cd.str_bzgy[0]);
		assertTrue(Youxi.dengdao(() -> cd.ZT == 1, 2000));
		Youxi.tingzhu();//文字每画一帧滚一步: 停住循环, 自己画
		Youxi.zhen();
		int y = cd.yd;
		Youxi.zhen();
		// Scroll speed is the drop in yd between two drawn frames.
		int man = y - cd.yd;
		assertTrue("往上滚", man > 0);
		mc.keyPressed(MyCanvas.AVK_5);
		y = cd.yd;
		Youxi.zhen();
		// Holding 5 must more than double the speed per frame; releasing sets yd_s back to 1.
		assertTrue("按住5加快", y - cd.yd > 2 * man);
		mc.keyReleased(MyCanvas.AVK_5);
		assertEquals("松开恢复", 1, cd.yd_s);
		Youxi.fangkai();
		Youxi.an(MyCanvas.AVK_SOFT1);
		assertTrue("F1关闭", Youxi.dengdao(() -> !cd.bzgy, 2000));
		Youxi.an(MyCanvas.AVK_DOWN);
		Youxi.an(MyCanvas.AVK_SOFT1);
		// The panel opened from the next menu row shows the about text.
		assertEquals("横版动作角色扮演游戏", cd.str_bzgy[0]);
		assertTrue(Youxi.dengdao(() -> cd.ZT == 1, 2000));
		int y0 = cd.yd;
		// Without stepping by hand, the text keeps scrolling by itself within a second.
		assertTrue(Youxi.dengdao(() -> cd.yd < y0, 1000));
		Youxi.an(MyCanvas.AVK_SOFT2);
		assertTrue("F2关闭", Youxi.dengdao(() -> !cd.bzgy, 2000));
	}

	@Test
	public void f_tuichu() {
		Youxi.an(MyCanvas.AVK_DOWN);
		assertEquals(4, mc.cd.cd_d);
		Youxi.an(MyCanvas.AVK_SELECT);
		// Exit passes once the MIDlet context is gone and the canvas thread mc.t has ended.
		assertTrue("MIDlet结束", Youxi.dengdao(() -> MIDletBridge.getMIDletContext(Youxi.mid) == null, 2000));
		assertTrue(Youxi.dengdao(() -> !mc.t.isAlive(), 2000));
	}
}
