/*
 * Shared helpers for the bookkeeping app. They store the server sync id and a device id in
 * TParams, sum one day's amounts from a note list, and format day and income or expense text in
 * views. They also write text files into the directory returned by SqliteManage.data(): writeBom
 * creates or empties a file and writes three marker bytes, and save appends lines to a file. The
 * device id is also cached in memory in DEVICE.
 */
package com.talnetor.note.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenraria.common.base.Config;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.utils.IOUtils;
import com.zenraria.common.utils.TimeUtils;
import com.talnetor.note.R;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.bean.TParams;
import com.talnetor.note.db.SqliteManage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 记账App工具类
 */
public class NoteUtils {
    /**
     * In-memory copy of the device id, empty until getDevice first runs.
     */
    private static String DEVICE="";
    /**
     * 向数据库添加数据后，返回的网络id保存到设备
     * @param id 同步id
     * */
    public static void setSynId(long id){
        // Only the first id is kept: once a value is stored under a, later calls do nothing.
        if(TextUtils.isEmpty(getSynId())){
            TParams.put("a",id+"");
        }
    }

    /**
     * 获取服务器id
     * @return 服务端id
     * */
    public static String getSynId(){
        return TParams.get("a");
    }

    /**
     * 计算某天的收支情况
     *
     * @param notes 条目集合
     * @param index 当前位置
     * */
    public static double calculateCurrDateInOut(List<TNote> notes, int index) {
        // Sums type times amount from index onward while the day text matches and stops at the
        // first different day, so notes must be grouped by day to get a full total. Example:
        // same-day notes of type -1 amount 20 and type 1 amount 50 starting at index give 30.
        String time_text_day = notes.get(index).getTime_text_day();
        double inOut = 0;
        for (int i = index; i < notes.size(); i++) {
            TNote note = notes.get(i);
            if (note.getTime_text_day().equals(time_text_day)) {
                inOut += (double) (note.getType() * note.getAmount());
            } else {
                return inOut;
            }
        }
        return inOut;
    }

    /**
     * 账本显示的日期设置
     * */
    public static void setDayText(TextView text, long time){
        // days of 0, 1 and 2 get the relative day names. Any other count, including a future date,
        // shows the day of month, e.g. "05" followed by the day suffix.
        int days=TimeUtils.numberOfDay(new Date(time),new Date());
        if(days==0)
            text.setText(Res.getStr(R.string.jintian));
        else if(days==1)
            text.setText(Res.getStr(R.string.zuotain));
        else if(days==2)
            text.setText(Res.getStr(R.string.qiantain));
        else
            text.setText(TimeUtils.format(time, "dd") + Res.getStr(R.string.day));
    }

    /**
     * 设置收支状态
     * @param inOutText 文本显示控件
     * @param amount 支出计算的值
     * */
    public static void setInOutText(TextView inOutText,double amount){
        // Zero gets the income colour; only negative amounts use the expense colour.
        if(amount<0)
            inOutText.setTextColor(Res.getColor(R.color.font_out));
        else
            inOutText.setTextColor(Res.getColor(R.color.font_in));
        inOutText.setText(DoubleUtils.cutDecimalOrInt(amount));
    }

    public static void sort(List<TNote> tNotes){
    }

    /**
     * 文本竖向摆放
     * */
    public static String vertical(String text){
        StringBuffer inputStringBuffer=new StringBuffer(text);
        int length=text==null?0:text.length();
        // Inserts a line break after every two characters: each insert lengthens the buffer by
        // one, so stepping by 3 lands after the next pair. "abcde" becomes "ab", "cd", "e" on
        // three lines, and text of two characters or fewer is left unchanged.
        for(int i=2;i<inputStringBuffer.length();i+=3){
            inputStringBuffer.insert(i,"\n");
        }
        return inputStringBuffer.toString();
    }

    public static boolean writeBom(String fileName){
        String dic=SqliteManage.data();
        if(TextUtils.isEmpty(dic)){
            return false;
        }

        File file = new File(dic, fileName);
        FileOutputStream out=null;
        try{
            // Without the append flag an existing file is truncated, so on success the file holds
            // just these three bytes, and save can then append after them.
            out = new FileOutputStream(file);
            byte[] bom=new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
            out.write(bom);
            out.flush();
            IOUtils.closeStream(out);
            return true;
        }catch (Exception e){
            IOUtils.closeStream(out);
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 保存字符串到文件
     *
     * fileName:文件名
     * content:写入内容
     *
     * */
    public static boolean save(String fileName, String content){
        String dic=SqliteManage.data();
        if(TextUtils.isEmpty(dic)){
            return false;
        }

        File file = new File(dic, fileName);
        FileWriter fileWriter=null;
        BufferedWriter writer=null;
        try{
            // Opened in append mode, so each call adds content plus a line separator at the end of
            // the file. Closing the BufferedWriter in finally also closes the FileWriter it wraps.
            fileWriter=new FileWriter(file,true);
            writer=new BufferedWriter(fileWriter);
            writer.write(content);
            writer.newLine();
            writer.flush();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }finally {
            IOUtils.closeStream(writer);
        }
    }

    /**
     * 获取设备标识，首次使用时生成随机UUID并保存
     */
    public static String getDevice() {
        // Lookup order is the memory cache, then the value stored under d, then a new random UUID
        // that is stored so later calls return the same id.
        if(TextUtils.isEmpty(DEVICE))
            DEVICE=TParams.get("d");
        if(TextUtils.isEmpty(DEVICE)){
            DEVICE= UUID.randomUUID().toString();
            TParams.put("d",DEVICE);
        }
        return DEVICE;
    }

    /**
     * 是否关闭debug模式
     * */
    public static boolean isRelease(){
        String nowtime=TimeUtils.yyMMdd(System.currentTimeMillis());
        if(nowtime.compareToIgnoreCase("2020-01-15")<-1){
            return true;
        }
        return false;
    }

    //获取手机号
    public static String getMobile(){

        TelephonyManager phoneMgr=(TelephonyManager)Config.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String telNum=phoneMgr.getLine1Number();
        if(TextUtils.isEmpty(telNum))
            return "";

        // Keeps only the last 11 characters and drops any leading prefix, so a 14-character number
        // loses its first three characters.
        if(telNum.length()>11){
            telNum=telNum.substring(telNum.length()-11);
        }

        return telNum;
    }
}
