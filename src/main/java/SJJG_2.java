/*
 * Holds one floating screen effect: a timed moving dot, a damage number with an optional backing
 * sprite, or an expression sprite or text with a frame countdown; each constructor fills only the
 * fields its kind uses and leaves the rest at their defaults.
 */
import javax.microedition.lcdui.Graphics;

public class SJJG_2 {
	//飘字、伤害数字与表情的数据对象
	int x, y;//位置
	int t;//显示时间
	int xs, ys;//x，y的速度
	long startTime;//开始时间
	public SJJG_2(int x,int y,int xs,int ys,int t){
		this.x=x;
		this.y=y;
		this.xs=xs;
		this.ys=ys;
		this.t=t;
		this.startTime=System.currentTimeMillis();
	}
	
	int max=0;int f=0,xp,yp;//数值和帧号,偏移速度
	SpriteX spx_SH;//飘动的背景
	boolean bj,r;//暴击,数字样式
	int bj_n=10,bj_jd=0,gx=0,gy=0;
	public SJJG_2(SpriteX spx_SH,int x,int y,int max,int f,int xp,int yp,boolean bj,boolean r){
		this.x=x;
		this.y=y;
		this.gx=x;
		this.gy=y;
		this.max=max;
		this.f=f;
		this.spx_SH=spx_SH;
		this.xp=xp;this.yp=yp;
		this.bj=bj;
		this.r=r;
		}
	
	int bq_t=0;
	SpriteX spx_bq;//表情
	String str_dh;//文字
	public SJJG_2(SpriteX spx_bq,int x,int y,int bq_t){
		this.x=x;
		this.y=y;
		this.spx_bq=spx_bq;
		this.bq_t=bq_t;
		
	}
	public SJJG_2(SpriteX spx_bq,String str_dh,int x,int y,int bq_t){
		this.x=x;
		this.y=y;
		this.str_dh=str_dh;
		this.spx_bq=spx_bq;
		this.bq_t=bq_t;
		
	}public SJJG_2(String str_dh,int x,int y,int bq_t){
		this.x=x;
		this.y=y;
		this.str_dh=str_dh;
		this.bq_t=bq_t;
	}
	
	/**
	 * Steps by the current speed, then pulls each speed toward 1 by 2 per call (by 4 while ys is
	 * rising); e.g. ys -10 becomes -6, then -2, then 1, so an upward drift turns into a slow fall.
	 */
	public void move(){
		int i=2;
		
			x+=xs;
			y+=ys;
			if(xs<0){
				if(xs<-3){
					xs+=1*i;
				}else {
					xs=-1;
					
				}
			}else {
				if(xs>3){
					xs-=1*i;
				}else{
					xs=1;
				}
			}
			if(ys<0){
				if(ys<-3){
					ys+=1*(i*2);
				}else{
					ys=1;
					
				}
			}else{
				if(ys>3){
					ys-=(1)*i;
				}else{
					ys=1;
					
				}
			}
		
					
		}
	/**
	 * Only the first constructor sets startTime; returns true until t ms have passed since then.
	 */
	public boolean time(){
		if(System.currentTimeMillis()-startTime>=t){
			return false;
		}
		return true;
	}
	//绘制
	public void paint(Graphics g){
		g.fillArc(x, y, 3, 3, 0,360);
	}

}
