/**
 * 三个整数的数据模板: 金币提示(数量,滑动偏移,寿命)与拖尾粒子(x,y,寿命)
 */
public class moban {
	/**
	 * Callers decide what each value holds; nothing is checked.
	 */
	int n1, n2, n3;

	public moban(int n1, int n2, int n3) {
		this.n1 = n1;
		this.n2 = n2;
		this.n3 = n3;
	}
}
