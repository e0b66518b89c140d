import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * 第12项换地图与传送门, 第16项进地图推进的剧情. 各方法接着同一局游戏
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DituTest {
	static MyCanvas mc;

	@BeforeClass
	public static void qi() {
		mc = Youxi.ziyou();
	}

	@Test
	public void a_huanDitu() {
		Role r = mc.role;
		//地图0左边封着(qh 1)
		r.x = 30;
		Youxi.deng(200);
		assertNotEquals(1, mc.jhgn);
		Youxi.an(35);
		Youxi.deng(200);
		assertEquals(0, mc.dt);
		assertEquals(MyCanvas.GAME_KAISHIYOUXI, MyCanvas.GAME);
		//右边到地图1, 从左边进
		Youxi.youbian();
		Youxi.zaidao(1);
		assertEquals(1, mc.dt);
		assertTrue("在左边 x=" + r.x, r.x <= 40 && r.f == 0);
		//左边回地图0, 站在右边
		assertTrue(Youxi.dengdao(() -> mc.jhgn == 1, 2000));
		Youxi.an(35);
		Youxi.zaidao(0);
		assertTrue("在右边 x=" + r.x, r.x >= mc.map.w * mc.map.p - 40 && r.f == 1);
	}

	@Test
	public void b_juqingChuansong() {
		Role r = mc.role;
		//第4步进地图4: 第5步, 吸血鬼对话jq3, 两边封住
		mc.dt = 3;
		Youxi.youbian();
		Youxi.zaidao(4);
		assertEquals(5, MyCanvas.jq.renwu_n);
		assertEquals(6, MyCanvas.str_dh.length);
		Youxi.duwan(6);
		//怪还在时出不去
		r.x = mc.map.w * mc.map.p - 30;
		Youxi.deng(200);
		assertEquals(3, mc.map.qh);
		// While the monster lives, qh reads 3 and the right-exit prompt 2 stays away; zeroing the
		// first NPC's HP is what reopens the exit.
		assertNotEquals(2, mc.jhgn);
		((NPC) mc.gnpc.v.elementAt(0)).HP = 0;
		//怪死后第6步进地图5: 第7步, 对话jq4
		Youxi.youbian();
		Youxi.zaidao(5);
		assertTrue(Youxi.dengdao(() -> MyCanvas.jq.renwu_n == 7 && MyCanvas.str_dh != null, 2000));
		Youxi.duwan(8);
		//第9步在地图5还项链(jq6), 传送门第10步才出现
		MyCanvas.jq.renwu_n = 9;
		assertTrue(Youxi.dengdao(() -> MyCanvas.str_dh != null, 2000));
		// Step 9 is set by hand, and the running loop picks it up: it starts the dialog and puts
		// the role at x 200.
		assertEquals(200, r.x);
		assertNull(mc.gnpc.spx_cs);
		assertNotEquals(4, mc.jhgn);
		Youxi.duwan(10);
		for (int i = 0; i < mc.gnpc.v.size(); i++) {
			NPC n = (NPC) mc.gnpc.v.elementAt(i);
			if (n.zhonglei == 0) n.x = 420;//商店挪开, 免得先成了#对话
		}
		assertTrue("#传送", Youxi.dengdao(() -> mc.jhgn == 4, 2000));
		Youxi.an(35);
		Youxi.zaidao(14);
		assertEquals(14, mc.dt);
		//第10步进地图14: 对话jq7, 读完第11步
		assertTrue(Youxi.dengdao(() -> MyCanvas.str_dh != null, 2000));
		Youxi.duwan(11);
	}
}
