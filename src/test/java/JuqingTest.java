/*
 * The class setup plays a paid start up to the main menu. a_ then picks an empty save slot, views
 * the character intro and starts a new game. b_ skips the opening text and reads the tutorial
 * dialog. Both check state fields and sampled pixels, and b_ depends on a_ running first.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * 工作8-9: 新游戏的存档栏与角色介绍, 开场剧情, 切屏和教学对话
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JuqingTest {
	static MyCanvas mc;

	@BeforeClass
	public static void qidong() {
		mc = Youxi.qidong(true);
		Youxi.an(MyCanvas.AVK_SOFT1);
		assertTrue(Youxi.dengdao(() -> mc.kk, 2000));
		Youxi.an(MyCanvas.AVK_SOFT2);
		assertFalse("否: 音乐关", MyCanvas.yinyue);
		assertTrue(Youxi.dengdao(() -> MyCanvas.GAME == MyCanvas.GAME_CAIDAN, 3000));
		Youxi.an(MyCanvas.AVK_5);
		assertTrue(Youxi.dengdao(() -> mc.cd.t == 0, 2000));
	}

	//对话框小三角的尖(最下面一个0xF7E6C8像素)的x, 即说话者的位置
	static int jian() {
		int[] f = Youxi.zhen();
		// Scanning from the last pixel finds the bottom-most match first, the rightmost one in its
		// row. i % PMW turns the index into x, and -1 means no bubble is drawn.
		for (int i = f.length - 1; i >= 0; i--) {
			if ((f[i] & 0xFFFFFF) == 0xF7E6C8) {
				return i % MyCanvas.PMW;
			}
		}
		return -1;
	}

	//存档栏i中部: 选中时为0xA9CAEA
	static int lan(int i) {
		// Slot bars are PMH/6 + 2 rows apart, and this samples a fixed row inside bar i at x 200.
		return Youxi.xiangsu(200, (MyCanvas.PMH / 6 + 2) * i + MyCanvas.PMH / 2 - 6 + MyCanvas.PMH / 12);
	}

	@Test
	public void a_xinYouxi() {
		caidan cd = mc.cd;
		Youxi.an(MyCanvas.AVK_SELECT);
		assertTrue("三个存档", cd.ccdq);
		assertTrue(Youxi.dengdao(() -> cd.ZT == 1, 2000));
		assertArrayEquals("都是无角色", new long[3], cd.shijian);
		assertEquals(0xA9CAEA, lan(0));
		for (int i = 0; i < 3; i++) {
			Youxi.an(MyCanvas.AVK_DOWN);
		}
		assertEquals("不越过最后一栏", 2, cd.cd_xz);
		Youxi.an(MyCanvas.AVK_2);
		assertEquals(1, cd.cd_xz);
		assertEquals(0xA9CAEA, lan(1));
		assertNotEquals(0xA9CAEA, lan(0));
		Youxi.an(MyCanvas.AVK_5);
		assertTrue("空栏: 角色介绍", cd.jszs);
		// While the intro shows, the bar pixel reads 0.
		assertEquals(0, lan(1));
		Youxi.an(MyCanvas.AVK_DOWN);
		assertEquals("介绍时不换栏", 1, cd.cd_xz);
		Youxi.an(MyCanvas.AVK_SOFT2);
		assertFalse("F2退回", cd.jszs);
		Youxi.an(MyCanvas.AVK_5);
		Youxi.an(MyCanvas.AVK_SOFT1);
		assertTrue(Youxi.dengdao(() -> MyCanvas.GAME == MyCanvas.GAME_KAISHIYOUXI, 3000));
		// cundang matches the selected bar, which is 1 here.
		assertEquals(1, MyCanvas.cundang);
		assertEquals(0, mc.map.map_n);
		assertEquals(0, MyCanvas.jq.renwu_n);
		assertEquals("十年前的一个雪夜，吸血鬼莱恩闯进了小镇。", MyCanvas.str_dh[0]);
	}

	@Test
	public void b_kaichangDuihua() {
		juqing jq = MyCanvas.jq;
		int k = jq.kc_y;
		assertTrue("逐行露出", Youxi.dengdao(() -> jq.kc_y > k, 1000));
		Youxi.an(MyCanvas.AVK_5);
		assertEquals("只有#跳过", 0, jq.renwu_n);
		mc.keyPressed(MyCanvas.AVK_POUND);
		mc.keyReleased(MyCanvas.AVK_POUND);
		// renwu_n is already 1 right after the # events, with no wait for a frame.
		mc.keyPressed(MyCanvas.AVK_5);//切屏时不理
		assertEquals(1, jq.renwu_n);
		assertTrue("切屏", Youxi.dengdao(() -> mc.kaiping, 2000));
		assertEquals("地图名", mc.map.str_name, mc.gj.xsxx_str);
		assertEquals(0, MyCanvas.dh_n);
		assertEquals("[问]0:这里就是森林的入口吗？", MyCanvas.str_dh[0]);
		SJJG_2 bq = (SJJG_2) MyCanvas.dh.v_bq.lastElement();
		assertEquals("表情", duihua.wen, bq.spx_bq.dz);
		int zhu = mc.role.x + mc.map.x;
		// bq.x is the speaker's screen x: the role's x plus the map offset.
		assertEquals("表情在说话者处", zhu, bq.x);
		//天气的雨点可能盖住尖, 所以多画几帧
		assertTrue("0: 主角说", Youxi.dengdao(() -> jian() == zhu, 1000));
		Youxi.an(MyCanvas.AVK_5);
		assertEquals(1, MyCanvas.dh_n);
		int npc = ((NPC) mc.gnpc.v.elementAt(0)).x + mc.map.x;
		assertTrue("100: 第一个NPC说", Youxi.dengdao(() -> jian() == npc, 1000));
		// SELECT and SOFT1 each advance one line, taking dh_n from 1 to 3.
		Youxi.an(MyCanvas.AVK_SELECT);
		Youxi.an(MyCanvas.AVK_SOFT1);
		assertEquals(3, MyCanvas.dh_n);
		for (int i = 3; i < MyCanvas.str_dh.length; i++) {
			Youxi.an(MyCanvas.AVK_5);
		}
		assertEquals(0, MyCanvas.dh_n);
		assertTrue("对话完, 剧情下一步", Youxi.dengdao(() -> jq.renwu_n >= 2, 1000));
	}
}
