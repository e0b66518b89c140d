/*
 * Continues one free-play game through three methods in name order. a_ moves, jumps, chains combo
 * segments, and uses skills and a potion. b_ reads HUD pixels for the HP bar, clock and rain. c_
 * goes to map 1, kills a monster, and checks gold and a level-up.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * 第10项移动与战斗, 第11项界面. 各方法接着同一局游戏
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ZhandouTest {
	static MyCanvas mc;

	@BeforeClass
	public static void qi() {
		mc = Youxi.ziyou();
	}

	@Test
	public void a_yidongGongji() {
		Role r = mc.role;
		int x = r.x;
		mc.keyPressed(-4);
		assertTrue("→走", Youxi.dengdao(() -> r.x > x, 1000));
		mc.keyReleased(-4);
		mc.keyPressed(-4);
		mc.keyReleased(-4);
		mc.keyPressed(-4);
		// Checked right after the third press, so the dash starts in the key handler rather than
		// in a later frame.
		assertTrue("连按冲刺", r.s_cc > 0);
		mc.keyReleased(-4);
		int y = r.y;
		Youxi.an(-1);
		assertTrue("↑跳起", Youxi.dengdao(() -> r.y < y, 1000));
		assertTrue("落回", Youxi.dengdao(() -> r.y == y && r.dy == 0 && r.s_cc == 0, 3000));
		//按住5连击, 第3段按1, 第7段按3. 一段只有几帧: 停住循环, 一帧一帧地走
		Youxi.tingzhu();
		mc.keyPressed(53);
		// The first segment starts inside keyPressed. While the loop is stopped, the combo
		// advances only through zhendao's move calls.
		assertEquals(1, r.gongji_n);
		assertTrue(Youxi.zhendao(() -> r.gongji_n == 3, 100));
		Youxi.an(49);
		assertTrue(Youxi.zhendao(() -> r.gongji_n == 7, 100));
		Youxi.an(51);
		assertTrue(Youxi.zhendao(() -> r.gongji_n == 8, 100));
		mc.keyReleased(53);
		Youxi.fangkai();
		assertTrue("松开后连击停", Youxi.dengdao(() -> r.gongji_n == 0, 3000));
		//技能耗MP, 不够时提示
		r.MP = r.MPmax_z;
		mc.keyPressed(55);
		// Skill key 7 starts segment 4 and takes 20 MP at once.
		assertEquals(4, r.gongji_n);
		assertEquals(r.MPmax_z - 20, r.MP);
		mc.keyReleased(55);
		assertTrue(Youxi.dengdao(() -> r.gongji_n == 0, 3000));
		r.MP = 10;
		r.gj.xsxx_str = null;
		Youxi.an(57);
		assertEquals(0, r.gongji_n);
		assertEquals("MP不足", r.gj.xsxx_str);
		assertTrue(r.MP >= 10);
		//0喝蓝药
		r.MP = 50;
		Youxi.an(48);
		assertEquals(9, r.yp_sl[0]);
		assertTrue("回MP", Youxi.dengdao(() -> r.MP >= 70, 2000));
	}

	@Test
	public void b_jiemian() {
		Role r = mc.role;
		GJ gj = new GJ();
		// The bar starts at x 45 and is 70 px long; HQ_RPG_jb16 gives the gradient colour at an
		// offset, so pixel 62 of a full bar matches offset 62 of 70.
		int y = MyCanvas.PMH - r.img_shuxing.getHeight() + 20;//血条的第一行
		r.HP = r.HPmax_z;
		assertTrue("满血条", Youxi.dengdao(() -> Youxi.xiangsu(45 + 62, y) == gj.HQ_RPG_jb16(0xff0000, 0xffa200, 70, 62), 2000));
		r.HP = r.HPmax_z * 2 / 5;
		// At 2/5 HP the bar shrinks to about 28 px, so its last pixel follows a gradient of that
		// width, and pixel 62 loses the full-bar colour.
		int w = (int) (70 * ((double) r.HP / r.HPmax_z));
		assertTrue("血条随HP变短", Youxi.dengdao(() -> {
			int[] p = Youxi.zhen();
			return p[y * MyCanvas.PMW + 45 + w - 1] == gj.HQ_RPG_jb16(0xff0000, 0xffa200, w, w - 1)
					&& p[y * MyCanvas.PMW + 45 + 62] != gj.HQ_RPG_jb16(0xff0000, 0xffa200, 70, 62);
		}, 2000));
		//时钟: 半夜指针朝下, 正午太阳在顶上
		int x = MyCanvas.PMW - gj.TX_sjtqt_w / 2;
		MyCanvas.shijian = 0;
		assertTrue("夜", Youxi.dengdao(() -> Youxi.xiangsu(x, 5) == 0x87CEFA, 2000));
		MyCanvas.shijian = 300;
		assertTrue("午", Youxi.dengdao(() -> Youxi.xiangsu(x, 5) == 0xFFD800, 2000));
		//第一关下雨
		assertTrue("雨", Youxi.dengdao(() -> {
			int n = 0;
			for (int c : Youxi.zhen()) {
				if (c == 0xA0C8FF) n++;
			}
			return n > 20;
		}, 2000));
	}

	@Test
	public void c_jishaShengji() {
		Role r = mc.role;
		Youxi.youbian();
		Youxi.zaidao(1);
		NPC n = (NPC) mc.gnpc.v.elementAt(0);
		n.SB = -1;//不闪避
		n.HP = 1;
		n.money = 7;
		n.exp = 3;
		r.EXP = r.EXPmax - 1;
		int lv = r.LV, money = r.money;
		assertTrue("打死怪", Youxi.dengdao(() -> {
			if (!mc.gnpc.v.contains(n)) return true;
			r.x = n.x;
			// Each poll moves the role onto the monster and taps 5 only when no combo is running,
			// until the NPC leaves gnpc.v.
			if (r.gongji_n == 0) Youxi.an(53);
			return false;
		}, 5000));
		// 7 gold × 100 makes at least 700.
		assertTrue("获得金币", r.money >= money + 700);
		boolean tishi = false;
		for (Object o : r.v.toArray()) {
			tishi |= ((moban) o).n1 == 7;
		}
		assertTrue("获得金币 7", tishi);
		assertTrue("升级", Youxi.dengdao(() -> r.LV == lv + 1, 1000));
		assertEquals(1, MyCanvas.guangxiao);
		assertEquals("升级!!", r.gj.xsxx_str);
	}
}
