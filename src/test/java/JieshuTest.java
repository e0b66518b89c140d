/*
 * Checks both endings from free play: reaching step 14, or HP 0, blacks out the clock corner, and
 * key 52 then returns to the menu. The methods run in name order.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * 第16项: 第14步恭喜通关, HP为0游戏失败, 任意键都回主菜单
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JieshuTest {
	static MyCanvas mc;

	@BeforeClass
	public static void qi() {
		mc = Youxi.ziyou();
	}

	@Test
	public void a_tongguan() {
		int x = MyCanvas.PMW - 15, y = 5;//时钟所在, 黑屏盖住
		assertNotEquals(0, Youxi.xiangsu(x, y));
		MyCanvas.jq.renwu_n = 14;
		assertTrue("恭喜通关", Youxi.dengdao(() -> Youxi.xiangsu(x, y) == 0, 2000));
		Youxi.an(52);
		assertTrue(Youxi.dengdao(() -> MyCanvas.GAME == MyCanvas.GAME_CAIDAN, 5000));
	}

	@Test
	public void b_shibai() {
		// Since mc is already set, ziyou only walks from the menu back into a game.
		Youxi.ziyou();
		assertTrue(Youxi.dengdao(() -> {
			mc.role.HP = 0;
			return mc.sw;
		}, 2000));
		assertTrue("GOME OVER", Youxi.dengdao(() -> Youxi.xiangsu(MyCanvas.PMW - 15, 5) == 0, 2000));
		Youxi.an(52);
		assertTrue(Youxi.dengdao(() -> MyCanvas.GAME == MyCanvas.GAME_CAIDAN, 5000));
	}
}
