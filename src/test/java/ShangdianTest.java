/*
 * Stops the game loop around the opening # so that a frame and a key arrive while mc.sd is still
 * null. It then resumes the loop and checks each purchase through gold and item counts.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * 第13项: 商店NPC旁按#开店, 买药, 升级, 钱不够不卖, F2关
 */
public class ShangdianTest {

	@Test
	public void shangdian() {
		MyCanvas mc = Youxi.ziyou();
		Role r = mc.role;
		r.x = ((NPC) mc.gnpc.v.elementAt(0)).x;//商店NPC旁
		assertTrue("#对话", Youxi.dengdao(() -> mc.jhgn == 3, 2000));
		r.HP = 50;
		r.MP = 10;
		Youxi.tingzhu();//游戏线程还没来得及建商店时, 画面和按键不出错
		Youxi.an(35);
		assertTrue(MyCanvas.shangdian_k);
		assertNull(mc.sd);
		Youxi.zhen();
		mc.keyPressed(-5);
		mc.keyReleased(-5);
		Youxi.fangkai();
		// Checked right after fangkai with no wait, so the refill happened when the shop opened.
		assertTrue("回满", r.HP == r.HPmax_z && r.MP == r.MPmax_z);
		assertTrue(Youxi.dengdao(() -> mc.sd != null, 2000));
		int money = r.money;
		Youxi.an(-5);//蓝药 100
		assertTrue(Youxi.dengdao(() -> r.yp_sl[0] == 11, 1000));
		assertEquals(money - 100, r.money);
		Youxi.an(-2);
		Youxi.an(-2);
		// Two -2 presses move the selection to the blue-potion level, priced at 1000.
		Youxi.an(-5);//蓝药等级 1000
		assertTrue(Youxi.dengdao(() -> r.yp_lv[0] == 1, 1000));
		assertEquals(money - 1100, r.money);
		r.money = 1999;//再升要2000
		Youxi.an(-5);
		assertTrue(Youxi.dengdao(() -> "金钱不足".equals(mc.sd.gj.xsxx_str), 1000));
		assertEquals(1999, r.money);
		assertEquals(1, r.yp_lv[0]);
		Youxi.an(-7);
		assertFalse(MyCanvas.shangdian_k);
		assertTrue("关店", Youxi.dengdao(() -> mc.sd == null, 1000));
	}
}
