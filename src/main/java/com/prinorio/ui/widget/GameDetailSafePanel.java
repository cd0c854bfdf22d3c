/*
 * Shows a game's security details: a row of coloured tag labels built from a digit string, a list
 * of detail rows stretched to its full content height, and a report button. Callers build the
 * panel and then call setGameBean. That call feeds the detail string to the adapter and stores the
 * game code the report button later sends. It then either builds the tags or hides the whole
 * panel. The tag row and the list are looked up once in init and reused by every later call.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.ui.adapter.GameDetailSafeAdapter;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.ReportActivity;

public class GameDetailSafePanel extends LinearLayout {

	private Context context;
    private GameDetailSafeAdapter adapter;
    
    private ImageView moreBtn;
    private LinearLayout reportBtn;
    private LinearLayout titleLayout;
    private ListView listView;
    /**
     * Set by setGameBean and read when the report button is tapped; until then it is null and a
     * null code goes into the bundle.
     */
    private String gameCode;
    private int clickCount;
    
    public GameDetailSafePanel(Context context) {
        super(context);
        
        init(context);
    }

	public GameDetailSafePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

   /**
    * Inflates the panel layout into this view itself, so the child lookups below only work after
    * the inflate call; the expand icon starts hidden.
    */
   private void init(Context ctx){
    	context = ctx;
    	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	inflater.inflate(R.layout.activity_gamedetail_safe_panel, this);
    	
    	findViewById(R.id.safe_panel);
    	moreBtn = (ImageView)findViewById(R.id.safe_panel_imgBtn);
    	reportBtn = (LinearLayout)findViewById(R.id.safe_panel_reportbtn);
    	titleLayout = (LinearLayout)findViewById(R.id.safe_panel_title);
    	listView = (ListView)findViewById(R.id.safe_panel_listview);
    	adapter = new GameDetailSafeAdapter(ctx);
    	
    	moreBtn.setVisibility(View.GONE);
    	// Opens the report screen with the game code under the key report_gamecode; the field is
    	// read at tap time, so a later setGameBean changes what is sent.
    	reportBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("report_gamecode", gameCode);
				UIUtils.gotoActivity(ReportActivity.class, bundle);
			}
    	});
    	
    }
    
    /**
     * bean must be non-null. The detail list is filled before the tag check, so the adapter holds
     * the details even when the panel is hidden for empty tags. Nothing clears the tag row first,
     * so each call appends another set of labels.
     */
    public void setGameBean(GameBean bean){
    	setData(bean.gameSecurityDetail);
        String str = bean .gameSecurityTags;
        gameCode = bean.gameCode;
        if(str!=null&&str.length()>0){
            initTag(str);
        }else{
            this.setVisibility(View.GONE);
        }
    }
    
    /**
     * The height calculation must run after setAdapter, because it reads the adapter back from the
     * ListView.
     */
    private void setData(String str){
    	adapter.setData(str);
    	listView.setAdapter(adapter);
    	setListViewHeightBasedOnChildren(listView);
    }
    
    private void addTextView(String str,String color){
        int colorInt = Color.parseColor(color);
        TextView textView = getTextView(str, colorInt);
        titleLayout.addView(textView);
    }
    
    private void addTextView(int res,int color){
        TextView textView = getTextView(res, color);
        titleLayout.addView(textView);
    }
    
    private OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			clickCount++;
			if(clickCount%2==0){
				listView.setVisibility(View.GONE);
				moreBtn.setImageDrawable(getResources().getDrawable(R.drawable.gamedetail_safe_normal));
			}else{
				listView.setVisibility(View.VISIBLE);
				moreBtn.setImageDrawable(getResources().getDrawable(R.drawable.gamedetail_safe_more));
			}
		}
	};
    
   /**
    * Gives the ListView a fixed height equal to its rows' measured heights plus the dividers
    * between them, so every row shows at once. Example: three rows of 40 px with a 2 px divider
    * give 120 + 2 × 2 = 124 px.
    */
   private void setListViewHeightBasedOnChildren(ListView listView) {  
       // 获取ListView对应的Adapter  
       ListAdapter listAdapter = listView.getAdapter();   
       if (listAdapter == null) {  
           return;
       }
  
       int totalHeight = 0;  
       for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
           View listItem = listAdapter.getView(i, null, listView);  
           // Both specs of 0 mean MeasureSpec.UNSPECIFIED, so each row reports its natural height
           // without regard to the list's width.
           listItem.measure(0, 0); // 计算子项View 的宽高  
           totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
       }  
  
       ViewGroup.LayoutParams params = listView.getLayoutParams();  
       params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
      // listView.getDividerHeight()获取子项间分隔符占用的高度   
       // params.height最后得到整个ListView完整显示需要的高度  
       listView.setLayoutParams(params);
   }
  
   
   private TextView getTextView(String str, int color){
       TextView tv = getTextView(color);
       tv.setText(str);
       return tv;
   }
   /**
    * color is a colour resource id resolved here for the background, while the text is always
    * white at 12 sp. The margins go through dpToPx, with 10 dp on the right only, but setPadding
    * takes raw pixels.
    */
   private TextView getTextView(int color){
       TextView text = new TextView(context);
       text.setTextColor(context.getResources().getColor(R.color.white));
       text.setTextSize(12);
       LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
               LinearLayout.LayoutParams.WRAP_CONTENT,
               LinearLayout.LayoutParams.WRAP_CONTENT);
       int l = (int)CommonUtils.dpToPx(context, 0);
       int t = (int)CommonUtils.dpToPx(context, 0);
       int r = (int)CommonUtils.dpToPx(context, 10);
       int b = (int)CommonUtils.dpToPx(context, 0);                
       params.setMargins(l, t, r, b);
       text.setLayoutParams(params);
       text.setPadding(16, 3, 16, 3);
       text.setBackgroundColor(getResources().getColor(color));
       return text;
   }
   
   private TextView getTextView(int res, int color){
       TextView tv = getTextView(color);
       tv.setText(res);
       return tv;
   }
   
   /**
    * Reads the first four characters as flags, and each position picks one of two string
    * resources. Only '0' and '1' add a label, any other character adds nothing, and characters
    * after the fourth are ignored. Example: "0110" adds gamedetail_unsafe (red), gamedetail_ad
    * (red), gamedetail_networking (red), then gamedetail_unPackage (yellow).
    */
   private void initTag(String str){
       if(str==null||str.isEmpty()){
           return;
       }
       int len = str.length();
       for(int  i  = 0;i<len ;i++){
           char c = str.charAt(i);
           // Position 0 reverses the colours used by the other positions: here '0' is red and '1'
           // is yellow.
           if(i==0){
               if(c=='0'){
               	addTextView(R.string.gamedetail_unsafe, R.color.gamedetail_safe_red);
               }
               if(c=='1'){
               	addTextView(R.string.gamedetail_safe, R.color.gamedetail_safe_yellow);
               }
           }
           if(i==1){
               if(c=='0'){
               	addTextView(R.string.gamedetail_noAd, R.color.gamedetail_safe_yellow);
               }
               if(c=='1'){
               	addTextView(R.string.gamedetail_ad, R.color.gamedetail_safe_red);
               }
           }
           if(i==2){
               if(c=='0'){
               	addTextView(R.string.gamedetail_unNetworking, R.color.gamedetail_safe_yellow);
               }
               if(c=='1'){
               	addTextView(R.string.gamedetail_networking, R.color.gamedetail_safe_red);
               }
           }
           if(i==3){
               if(c=='0'){
               	addTextView(R.string.gamedetail_unPackage, R.color.gamedetail_safe_yellow);
               }
               if(c=='1'){
               	addTextView(R.string.gamedetail_package, R.color.gamedetail_safe_red);
               }
           }
       }
   }
}
