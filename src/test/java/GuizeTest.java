/*
 * Checks game rules by calling GJ, Role, NPC, GNPC, shangdian, qieping and MyCanvas methods
 * directly on the test thread rather than through keys. The tests share mc and MyCanvas statics
 * such as dt, cundang and jq, and several of them replace mc.role.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 各项所依的规则. 模拟器只为图片和记录存储而开, 停在激活提示上, 不进游戏
 */
public class GuizeTest {
	static MyCanvas mc;

	@BeforeClass
	public static void qi() {
		mc = Youxi.qidong(false);
		new fenshu();//伤害数字的精灵
	}

	@Test
	public void gjSuanfa() {
		GJ gj = new GJ();
		assertEquals(1, gj.SF_ws(0));
		assertEquals(1, gj.SF_ws(9));
		assertEquals(2, gj.SF_ws(10));
		assertEquals(6, gj.SF_ws(999999));
		// SF_szfj counts digits from the right, starting at 1: in 12345, place 1 is 5, place 5 is
		// 1, and place 6, past the last digit, gives 0.
		assertEquals(5, gj.SF_szfj(12345, 1));
		assertEquals(1, gj.SF_szfj(12345, 5));
		assertEquals(0, gj.SF_szfj(12345, 6));
		//含两端, 顺序不限
		boolean[] dao = new boolean[4];
		for (int i = 0; i < 400; i++) {
			int n = gj.HQ_suiji(5, 2);
			assertTrue(n >= 2 && n <= 5);
			dao[n - 2] = true;
		}
		assertEquals("[true, true, true, true]", Arrays.toString(dao));
		assertEquals(3, gj.HQ_suiji(3, 3));
		//换行: 空行也占一行, 每行至少一字
		String[] str = { "abcdefg", "", "abc" };
		// At 3 chars per line, abcdefg takes 3 lines, the empty string 1 and abc 1, for 5 in all;
		// at width 0 there is still one char per line, so 7 + 1 + 3 = 11.
		assertEquals(5, gj.HQ_STR_l(str, 3));
		assertEquals(11, gj.HQ_STR_l(str, 0));
		assertEquals(0, gj.HQ_STR_l(null, 3));
	}

	@Test
	public void roleShengji() {
		Role r = new Role();
		MyCanvas.guangxiao = 0;
		r.EXP = 40;
		r.EXP_hd = 15;
		// 40 held plus 15 gained makes 55, and one level-up leaves 5, so the first threshold is
		// 50; the next EXPmax is 70.
		r.jingyan();
		assertEquals(1, r.LV);
		assertEquals("溢出的经验留下", 5, r.EXP);
		assertEquals(70, r.EXPmax);
		assertEquals(255, r.HPmax_z);
		assertEquals(r.HPmax_z, r.HP);
		assertEquals(1, MyCanvas.guangxiao);
		assertEquals("升级!!", r.gj.xsxx_str);
		assertEquals(0, r.EXP_hd);
		r.EXP_hd = 2;
		r.jingyan();
		assertEquals(1, r.LV);
		assertEquals("不满一级就加上", 7, r.EXP);
		assertEquals(0, r.EXP_hd);
		r.EXP = 0;
		r.EXP_hd = 10000;
		r.jingyan();
		assertEquals("一次最多升一级", 2, r.LV);
	}

	@Test
	public void shanghai() {
		Role r = new Role();//APmax 60, DPmax 45
		r.x = 50;
		r.BJmax = -1;//不暴击
		NPC n = new NPC();
		n.x = 100;
		n.DP = 45;
		n.SB = -1;//不闪避
		n.HP = 1000;
		r.zhen = Role.ZT_gongji1;
		// Base damage is 60 AP minus 45 DP, which is 15; against the same defence, ZT_gongji2
		// gives 18 and ZT_jineng3 gives 30.
		assertEquals(15, r.shuzhi_g(n));
		assertEquals(985, n.HP);
		assertEquals("击退", 105, n.x);
		assertEquals("同一段只打一次", -10, r.shuzhi_g(n));
		assertEquals(985, n.HP);
		r.zhen = Role.ZT_gongji2;
		assertEquals(18, r.shuzhi_g(n));
		r.zhen = Role.ZT_jineng3;
		assertEquals(30, r.shuzhi_g(n));
		assertEquals("技能每次都中", 30, r.shuzhi_g(n));
		n.DP = 100;
		n.BGJ = 0;//不在攻击时GNPC清零
		r.zhen = Role.ZT_gongji1;
		assertEquals("至少1", 1, r.shuzhi_g(n));
		//打死: 金币为怪的100倍, 提示未乘, 经验
		n.DP = 45;
		n.HP = 1;
		n.money = 3;
		n.exp = 4;
		int money = r.money;
		r.zhen = Role.ZT_jineng1;
		r.shuzhi_g(n);
		assertEquals(money + 300, r.money);
		assertEquals(4, r.EXP_hd);
		assertEquals(3, ((moban) r.v.lastElement()).n1);
		n.HP = 1;
		r.shuzhi_g(n);
		assertEquals("同一帧打死两个, 经验都算", 8, r.EXP_hd);
		//怪打人
		n.AP = 50;
		n.BJ = -1;
		r.SB = -1;
		n.ZT = NPC.ZT_gongji1;
		// 50 AP minus the role's 45 DPmax gives 5, and the hit pushes the role from x 50 to 45,
		// away from the NPC at 105.
		assertEquals(5, n.shanghai(r));
		assertTrue(r.wudi);
		assertEquals("击退", 45, r.x);
		n.ZT = NPC.ZT_gongji3;
		assertEquals(7, n.shanghai(r));
		n.AP = 10;
		n.ZT = NPC.ZT_gongji1;
		assertEquals("至少1", 1, n.shanghai(r));
		r.wudi = false;
		n.ZT = NPC.ZT_zhanli;
		assertEquals("不在攻击不伤人", -10, n.shanghai(r));
		assertFalse(r.wudi);
		//GNPC: 攻击中的怪碰到人就扣血
		GNPC gn = new GNPC(new Map(mc, 0));
		NPC g = (NPC) gn.v.elementAt(0);
		g.gongji = true;
		g.ZT = NPC.ZT_gongji1;
		g.AP = 100;
		g.BJ = -1;
		r.shanghai = false;
		// Both sprites get the same DB_xy coordinates, so pengzhuang finds them in contact; HP
		// drops by 100 − DPmax.
		r.gj.DB_xy(g.spx, 100, 200);
		r.gj.DB_xy(r.spx, 100, 200);
		int hp = r.HP;
		gn.pengzhuang(r);
		assertEquals(hp - (100 - r.DPmax), r.HP);
	}

	@Test
	public void shangdianJinqian() {
		Role r = new Role();
		shangdian sd = new shangdian();
		r.money = 99;
		sd.goumai = true;//蓝药100
		sd.move(r);
		assertEquals(99, r.money);
		assertEquals(10, r.yp_sl[0]);
		assertEquals("金钱不足", sd.gj.xsxx_str);
		r.money = 1000;
		sd.move(r);
		assertEquals("不卖了的不会后补", 10, r.yp_sl[0]);
		r.money = 100;
		sd.goumai = true;
		sd.move(r);
		assertEquals(0, r.money);
		assertEquals(11, r.yp_sl[0]);
		//越升越贵
		assertEquals(1000, sd.jiage(r, 3));
		r.yp_lv[1] = 1;
		assertEquals(200, sd.jiage(r, 1));
		assertEquals(2000, sd.jiage(r, 3));
		r.money = 2000;
		sd.xz = 4;//武器
		int ap = r.APmax;
		sd.goumai = true;
		sd.move(r);
		assertEquals(2, r.WP_LV);
		assertEquals(0, r.money);
		assertTrue("属性跟上", r.APmax > ap);
		assertEquals(4000, sd.jiage(r, 4));
	}

	@Test
	public void cundangShunxu() throws Exception {
		Role r = new Role();
		r.LV = 1;
		r.WP_LV = 2;
		r.FJ_LV = 3;
		r.yp_lv[0] = 4;
		r.yp_lv[1] = 5;
		r.EXP = 6;
		r.money = 7;
		r.x = 8;
		r.renwu = 10;
		mc.role = r;
		mc.dt = 9;
		MyCanvas.cundang = 2;
		MyCanvas.shijian = 1234;
		// Saving to slot 2 writes record 1 of store genesis2, and a second save overwrites it
		// rather than adding a record; the clock value goes to genesisduqu2.
		mc.cunchu();
		r.money = 77;
		mc.cunchu();//再存覆盖记录1
		RecordStore rs = RecordStore.openRecordStore("genesis2", false);
		assertEquals(1, rs.getNumRecords());
		rs.closeRecordStore();
		Role d = new Role();
		mc.role = d;
		mc.dt = 0;
		mc.duqu();
		assertEquals("[1, 2, 3, 4, 5, 6, 77, 8, 9, 10]", Arrays.toString(new int[] { d.LV, d.WP_LV, d.FJ_LV,
				d.yp_lv[0], d.yp_lv[1], d.EXP, d.money, d.x, mc.dt, d.renwu }));
		assertEquals(1234, new GJ().DX_Load_neicun("genesisduqu2"));
		//空档读不到, 什么都不变
		Role k = new Role();
		mc.role = k;
		MyCanvas.cundang = 1;
		mc.duqu();
		// Slot 1 must have no record, so duqu keeps the new Role's defaults (LV 0, money 999999),
		// and dt keeps the 9 loaded above.
		assertEquals(0, k.LV);
		assertEquals(999999, k.money);
		assertEquals(9, mc.dt);
	}

	@Test
	public void duquJuqing() {
		//读档先取存下的剧情步再刷怪: 地图4第7步已打过吸血鬼, 不再出boss
		Role r = new Role();
		r.renwu = 7;
		mc.role = r;
		mc.dt = 4;
		MyCanvas.cundang = 0;
		mc.cunchu();
		MyCanvas.jq.renwu_n = 0;//回主菜单时清零
		// Starting at loading stage 2 and calling loading five times on the test thread builds map
		// 4 and its NPCs from the saved step.
		MyCanvas.loading_n = 2;
		for (int i = 0; i < 5; i++) {
			mc.loading();
		}
		assertEquals(4, mc.map.map_n);
		assertNotEquals(100, ((NPC) mc.gnpc.v.elementAt(0)).zhonglei);
		MyCanvas.jq.renwu_n = 0;
	}

	@Test
	public void qiepingJieshu() {
		int w = MyCanvas.PMW, h = MyCanvas.PMH;
		// A fresh mutable image starts white in MIDP, so the black right edge on the first frame
		// is drawn by TX_kp itself.
		Image huan = Image.createImage(w, h);
		Graphics g = huan.getGraphics();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, h);
		Image ping = Image.createImage(w, h);
		g = ping.getGraphics();
		int[] p = new int[2];
		assertFalse("没开就不放", qieping.TX_kp(g, huan, false, 2));
		for (int lun = 0; lun < 2; lun++) {//放完复位, 下次进地图再放
			int n = 0;
			while (qieping.TX_kp(g, huan, true, 2)) {
				n++;
				ping.getRGB(p, 0, 1, 0, h / 2, 1, 1);
				ping.getRGB(p, 1, 1, w - 1, h / 2, 1, 1);
				if (n == 1) {
					assertEquals("从左擦入: 左露右黑", "ffffff 0", Integer.toHexString(p[0] & 0xFFFFFF) + " " + Integer.toHexString(p[1] & 0xFFFFFF));
				}
				assertTrue(n <= 20);
			}
			// At speed 2, TX_kp returns true exactly 10 times per run, and the second round shows
			// it rewinds after finishing.
			assertEquals(10, n);
			assertEquals("全露", 0xFFFFFF, p[1] & 0xFFFFFF);
		}
	}
}
