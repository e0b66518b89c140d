/*
 * Continues one session through the status screen, saving, loading from the main menu, and
 * deleting the save. The methods run in name order and share the canvas and the saved x in static
 * fields. Keys go as raw codes through Youxi.an. The save is checked by reading the record store
 * directly as ten ints, whose values mirror the fields set before saving and those c_duqu expects
 * after loading.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * 第14项属性界面, 第15项存档读档删档. 各方法接着同一局游戏
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CundangTest {
	static MyCanvas mc;
	static int x;//存下的x

	@BeforeClass
	public static void qi() {
		mc = Youxi.ziyou();
	}

	//HP为0, 任意键回主菜单, 打开游戏开始的存档列表
	static void cundangLiebiao() {
		assertTrue(Youxi.dengdao(() -> {
			// The lambda keeps forcing HP to 0 until mc.sw is true; three more presses then reach
			// the save list.
			mc.role.HP = 0;
			return mc.sw;
		}, 2000));
		Youxi.an(-5);
		assertTrue(Youxi.dengdao(() -> MyCanvas.GAME == MyCanvas.GAME_CAIDAN, 5000));
		Youxi.an(-5);
		assertTrue(Youxi.dengdao(() -> mc.cd.t == 0, 5000));
		Youxi.an(-5);
		assertTrue(Youxi.dengdao(() -> mc.cd.ZT == 1, 5000));
	}

	@Test
	public void a_shuxing() {
		Youxi.an(-7);
		assertEquals(0, mc.sx.JD[0]);
		// The first tab must show the selection fill colour once the panel is open.
		assertTrue("属性页签高亮", Youxi.dengdao(() -> Youxi.xiangsu(21, 16) == 0x42A8FE, 2000));
		Youxi.an(-2);
		assertEquals(1, mc.sx.JD[0]);
		Youxi.an(-2);
		// A second press past the last tab stays at 1.
		assertEquals(1, mc.sx.JD[0]);
		Youxi.an(-1);
		assertEquals(0, mc.sx.JD[0]);
		Youxi.an(-7);
		assertEquals(99, mc.sx.JD[0]);
		Youxi.an(-6);
		// The test expects -6 from the closed state to open directly on tab 1.
		assertEquals(1, mc.sx.JD[0]);
		Youxi.an(-7);
		assertEquals(99, mc.sx.JD[0]);
	}

	@Test
	public void b_cundang() throws Exception {
		Role r = mc.role;
		Youxi.youbian();
		Youxi.zaidao(1);
		r.LV = 3;
		r.WP_LV = 2;
		r.FJ_LV = 4;
		r.yp_lv[0] = 2;
		r.yp_lv[1] = 1;
		r.EXP = 5;
		r.money = 4321;
		r.x = 200;
		MyCanvas.shijian = 1800;//第3天
		Youxi.an(-6);//F1到存档
		Youxi.an(-6);//确定
		assertTrue(Youxi.dengdao(() -> "储存中".equals(mc.gj.xsxx_str), 1000));
		assertEquals(MyCanvas.GAME_KAISHIYOUXI, MyCanvas.GAME);
		assertEquals(99, mc.sx.JD[0]);
		RecordStore rs = RecordStore.openRecordStore("genesis0", false);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
		rs.closeRecordStore();
		int[] cd = new int[10];
		for (int i = 0; i < 10; i++) cd[i] = in.readInt();
		// The stored x is kept for the distance check in c_duqu.
		x = cd[7];
		assertEquals(Arrays.toString(new int[] { 3, 2, 4, 2, 1, 5, 4321, x, 1, 4 }), Arrays.toString(cd));
		// The separate "genesisduqu0" store holds the game time, and 1800/600 gives day 3.
		assertEquals(3, new GJ().DX_Load_neicun("genesisduqu0") / 600);
	}

	@Test
	public void c_duqu() {
		mc.role.x = 30;//死在左边出口旁, 读档时jhgn还是1
		assertTrue(Youxi.dengdao(() -> mc.jhgn == 1, 2000));
		cundangLiebiao();
		assertEquals("第3天", 3, mc.cd.shijian[0] / 600);
		Youxi.an(-5);//选择存档/删除存档
		assertEquals(1, mc.cd.jinruyouxi);
		Youxi.an(-5);//选择存档
		Youxi.zaidao(1);
		Role r = mc.role;
		assertEquals(3, r.LV);
		assertEquals(2, r.WP_LV);
		assertEquals(4, r.FJ_LV);
		assertEquals(2, r.yp_lv[0]);
		assertEquals(1, r.yp_lv[1]);
		assertEquals(5, r.EXP);
		assertEquals(4321, r.money);
		assertEquals(1, mc.dt);
		assertEquals(4, MyCanvas.jq.renwu_n);
		// Loading may put the role up to 20 pixels from the saved x.
		assertTrue("x " + r.x + " 存的 " + x, Math.abs(r.x - x) <= 20);
	}

	@Test
	public void d_shanchu() {
		cundangLiebiao();
		assertTrue(mc.cd.shijian[0] > 0);
		Youxi.an(-5);
		Youxi.an(-2);//删除存档
		Youxi.an(-5);
		assertEquals(2, mc.cd.jinruyouxi);
		Youxi.an(-6);//确定
		// After deletion is confirmed, the list shows time 0 and the selection state is 0.
		assertEquals(0, mc.cd.shijian[0]);
		assertEquals(0, mc.cd.jinruyouxi);
		String[] ming = RecordStore.listRecordStores();
		// listRecordStores returns null when no stores exist, hence the null check.
		assertFalse(ming != null && Arrays.asList(ming).contains("genesis0"));
		assertFalse(ming != null && Arrays.asList(ming).contains("genesisduqu0"));
	}
}
