/*
 * Tests the activation prompt against two billing objects. jilu wraps PayFactory's static pay in a
 * proxy that writes each pay request's name and amount into qingqiu and then delegates; d_fufei
 * installs YifuPay through Youxi.qidong(true). Each test restarts the MIDlet, and name order keeps
 * the paying object last.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import xunyang.PayFactory;
import xunyang.YifuPay;
import xunyangpay.inter.Pay;

/**
 * 工作1-2: 激活提示. 1用原样的计费替身(未付费), 2用测试的已付费Pay
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JihuoTest {
	static String qingqiu;//替身收到的计费请求: 名称,金额

	//替身照旧回答, 只在外面记下请求
	@BeforeClass
	public static void jilu() throws Exception {
		Field f = PayFactory.class.getDeclaredField("pay");
		f.setAccessible(true);
		Pay yuan = (Pay) f.get(null);
		// In pay's parameters, a[3] is the name and a[2] the amount, so a request reads like
		// 关卡激活,8; the other Pay methods pass through unrecorded.
		f.set(null, Proxy.newProxyInstance(Pay.class.getClassLoader(), new Class<?>[] { Pay.class }, (o, m, a) -> {
			if (m.getName().equals("pay")) {
				qingqiu = a[3] + "," + a[2];
			}
			return m.invoke(yuan, a);
		}));
	}

	static boolean jieshu() {
		return Youxi.dengdao(() -> MIDletBridge.getMIDletContext(Youxi.mid) == null, 2000);
	}

	//"aaa"记录1里存的解锁
	static boolean jiesuo() throws Exception {
		// Opening with create set to true makes a store that does not exist yet read as locked
		// instead of throwing.
		RecordStore rs = RecordStore.openRecordStore("aaa", true);
		try {
			return rs.getNumRecords() > 0 && rs.getRecord(1)[0] != 0;
		} finally {
			rs.closeRecordStore();
		}
	}

	@Test
	public void a_F1_jifeiJujue() throws Exception {
		MyCanvas mc = Youxi.qidong(false);
		assertTrue("白底logo", Youxi.dengdao(() -> Youxi.xiangsu(0, 0) == 0xFFFFFF && Youxi.xiangsu(120, 160) != 0xFFFFFF, 2000));
		for (int k : new int[] { MyCanvas.AVK_5, MyCanvas.AVK_SELECT, MyCanvas.AVK_POUND }) {
			Youxi.an(k);
		}
		assertNull("只有软键回答提示", qingqiu);
		Youxi.an(MyCanvas.AVK_SOFT1);
		assertTrue("计费拒绝后退出", jieshu());
		// The proxy hands the request to the refusing pay, so the request is recorded but kk stays
		// false and nothing is unlocked.
		assertEquals("关卡激活,8", qingqiu);
		assertFalse(mc.kk);
		assertFalse(jiesuo());
		Youxi.an(MyCanvas.AVK_SOFT1);
		Youxi.an(MyCanvas.AVK_SOFT2);
		Youxi.deng(200);
		assertEquals("后面进不去", MyCanvas.GAME_LOGO, MyCanvas.GAME);
		assertFalse(mc.kk);
	}

	@Test
	public void b_F2_tuichu() {
		qingqiu = null;
		Youxi.qidong(false);
		Youxi.an(MyCanvas.AVK_SOFT2);
		assertTrue(jieshu());
		assertNull("F2不计费", qingqiu);
	}

	//触屏: 左下角45x30同F1, 右下角同F2, 别处无用
	@Test
	public void c_chuping() {
		qingqiu = null;
		MyCanvas mc = Youxi.qidong(false);
		int w = MyCanvas.PMW, h = MyCanvas.PMH;
		mc.pointerPressed(w / 2, h / 2);
		// (50, h−10) lies 5 px right of the 45-wide corner, and (10, h−35) lies 5 px above the
		// 30-tall one, so none of the first four taps bills or exits.
		mc.pointerPressed(50, h - 10);
		mc.pointerPressed(w - 50, h - 10);
		mc.pointerPressed(10, h - 35);
		Youxi.deng(200);
		assertTrue(mc.zhifu);
		assertNotNull(MIDletBridge.getMIDletContext(Youxi.mid));
		mc.pointerPressed(w - 10, h - 10);
		assertTrue(jieshu());
		assertNull(qingqiu);
		mc = Youxi.qidong(false);
		mc.pointerPressed(10, h - 10);
		assertTrue(jieshu());
		assertEquals("关卡激活,8", qingqiu);
		assertFalse(mc.kk);
	}

	@Test
	public void d_fufei() throws Exception {
		MyCanvas mc = Youxi.qidong(true);
		Youxi.an(MyCanvas.AVK_SOFT1);
		assertTrue(Youxi.dengdao(() -> mc.kk, 2000));
		assertEquals("关卡激活", YifuPay.mingcheng);
		assertEquals(8, YifuPay.jine);
		assertTrue("解锁存进aaa", jiesuo());
		assertNotNull(MIDletBridge.getMIDletContext(Youxi.mid));
		//音乐提示: 黑底, 不再是白底logo
		assertTrue(Youxi.dengdao(() -> Youxi.xiangsu(0, 0) == 0, 2000));
		assertEquals(MyCanvas.GAME_LOGO, MyCanvas.GAME);
		assertFalse(mc.yinyue_k);
		//重启: 新画布读到存的解锁, 不显示激活提示
		MyCanvas xin = new MyCanvas(Youxi.mid);
		try {
			assertTrue(xin.kk);
			Youxi.mc = xin;
			assertEquals(0, Youxi.xiangsu(0, 0));
		} finally {
			xin.m_IsThreadRun = false;
			Youxi.mc = mc;
		}
	}
}
