/*
 * Keeps a local SQLite cache of the logged-in user's health records, several reference lists and a
 * shopping cart, all reached through one lazily created instance. onDatabaseOpend creates the
 * tables if absent. The list methods clear a table and refill it from beans through the single-row
 * adders, and the matching getters read rows back into fresh beans, most of them sorted by the
 * time column descending. Each adder runs a probe select, gives up with false when no cursor comes
 * back, then inserts a statement built with String.format, with text escaped by sqlText. Record
 * rows are tagged with DataModule's logged-in user id on write and filtered by a caller-supplied
 * user id on read. Question, patient, doctor and knowledge rows carry no user column.
 */
package com.ralvavan.user.data;

import android.database.Cursor;

import com.ralvavan.application.MyApplication;
import com.ralvavan.user.wapi.bean.DietBean;
import com.ralvavan.user.wapi.bean.DoctorBean;
import com.ralvavan.user.wapi.bean.KnowlegeBean;
import com.ralvavan.user.wapi.bean.MedicalRecordBean;
import com.ralvavan.user.wapi.bean.PatientBean;
import com.ralvavan.user.wapi.bean.ProductBean;
import com.ralvavan.user.wapi.bean.QuesionBean;
import com.ralvavan.user.wapi.bean.RecordBean;
import com.ralvavan.user.wapi.bean.SportBean;
import com.ralvavan.user.wapi.bean.SugarValueBean;
import com.ralvavan.utils.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every statement here runs through DBUtil's execSQL and querySQL. The single-row writers return
 * execSQL's boolean as is, and a null cursor from querySQL is treated as a failed query.
 */
public class MyDBUtil extends DBUtil {
    /**
     * The shared instance, created by getInstance on first use, so all callers work on the same
     * connection state.
     */
    private static MyDBUtil _dbInstance = null;
    /**
     * Table names reused by the CREATE statements, the inserts, the selects and truncateTable, so
     * each table is named in one place. Renaming one makes the next open create a new empty table,
     * while an existing database file keeps the old table and its rows.
     */
    public static String BLOODSUGARHISTORY="bloodsugarhistory";
    public static String RECORDHISTORY="recordHistory";
    public static String DIETRECORDHISTORY="dietRecordHistory";
    public static String SUGARVALUERECORDHISTORY="sugarValueRecordHistory";
    public static String SPORTRECORDHISTORY="sportRecordHistory";
    public static String MEDICALRECORDHISTORY="medicalRecordHistory";
    public static String QUESIONHISTORY="quesionHistory";
    public static String PATIENTHISTORY="patientHistory";
    public static String DOCTORHISTORY="doctorHistory";
    public static String KNOWLEDEGHISTORY="knowledegHistory";

    /**
     * Builds the single instance lazily and names its file ralvavan.db. On every call it reopens
     * the database with the application context when isOpen reports it closed, so callers need no
     * open step of their own.
     */
    public static MyDBUtil getInstance() {
        if (_dbInstance == null) {
            _dbInstance = new MyDBUtil();
            _dbInstance.setDBName("ralvavan.db");
        }
        if (!_dbInstance.isOpen()) {
            _dbInstance.db_open(MyApplication.getInstance()
                    .getApplicationContext());
        }
        return _dbInstance;
    }

    // 转义单引号, 用于拼接到SQL字符串常量中
    private static String sqlText(String value) {
        // For example, it's becomes it''s. Null passes through, and String.format then prints it
        // inside the quotes as the text null. Such a value is stored as that four-letter string
        // rather than SQL NULL, which also lets not-null text columns accept it.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Creates all fourteen tables with IF NOT EXISTS, so a repeat run leaves existing tables and
     * their rows as they are. It never adds columns to a table that already exists, so a schema
     * change here reaches only databases created afterwards.
     */
    @Override
    public void onDatabaseOpend() {
        String sql;

        // 存储购物车的信息
        sql = "create table if not exists shopcart("
                + "sid integer primary key autoincrement,"
                + "uid integer not null,"
                + "id integer not null,"
                + "name varchar(255) not null,"
                + "discount decimal(10,2) not null default 0,"
                + "image varchar(255) null,"
                + "num integer not null default 0,"
                + "createtime timestamp not null default (datetime('now','localtime'))"
                + ");";
        // Cart rows hold a copy of the product's name, discount and image. sid is the only key, so
        // the rule of one row per user and product comes from addToCart checking before it
        // inserts, not from a constraint.
        execSQL(sql);

        // 存用药历史
        String MedicalHistory ="CREATE TABLE if not exists medicalhistory(" +
                "id integer primary key autoincrement," +
                "userid integer not null," +
                "medicalid integer not null," +
                "name varchar(50) not null," +
                "unit varchar(10) not null," +
                "count varchar(10) not null," +
                "date char(10) NOT NULL DEFAULT (date('now','localtime'))" +
                ")";
        execSQL(MedicalHistory);

        // 存用药提醒
        String medicalRemind = "CREATE TABLE if not exists medicalremind ( " +
                "id integer primary key autoincrement , " +
                "userid integer not null , " +
                "content text not null , " +
                "medicalsize integer default 0 , " +
                "time char(4) not null, " +
                "routing char(7) not null default('1111111') , " +
                " " +
                "parentid integer default 0 , " +
                "state integer default  1, " +
                "remark varchar(200) , " +
                "createtime timestamp not null default (datetime('now','localtime')) " +
                ")";
        // New rows get routing of seven '1' characters, state 1 and parentid 0 unless the insert
        // gives other values; time holds at most four characters.
        execSQL(medicalRemind);

        // 存运动提醒
        String sportRemind = "CREATE TABLE if not exists sportremind (  " +
                "id integer primary key autoincrement ,  " +
                "userid integer not null , " +
                "type integer not null default 1,  " +
                "content varchar(20) not null ,  " +

                "time char(4) not null , " +
                "routing char(7) not null default('1111111') , " +
                "parentid integer default 0 , " +
                " " +
                "state integer default  1," +
                "remark varchar(200) , " +
                "createtime timestamp not null default (datetime('now','localtime'))  " +
                ");";
        execSQL(sportRemind);

        //存血糖历史数据表
        String bloodsugarhistory ="CREATE TABLE if not exists "+BLOODSUGARHISTORY+"(" +
                "id integer primary key autoincrement," +
                "userid integer not null," +
                "bloodsugarid integer not null," +
                "value DECIMAL(5,1) not null," +
                "unit varchar(10) not null," +
                "type varchar(10) not null," +
                "remark varchar(200) not null," +
                "time char(50) NOT NULL" +
                ")";
        // The text columns are not null, yet a null remark still inserts because it reaches SQL as
        // the quoted text null. unit and type are declared varchar but addBloodSugar writes them
        // from ints.
        execSQL(bloodsugarhistory);

        //存记录历史
        String recordHistory ="CREATE TABLE if not exists "+RECORDHISTORY+"(" +
                "id integer primary key autoincrement," +
                "userid integer not null," +
                "recordid integer not null," +
                "colone varchar(20) not null," +
                "coltwo varchar(20) not null," +
                "colthree varchar(20) not null," +
                "date varchar(20)," +
                "time char(50) NOT NULL" +
                ")";
        // The three col columns hold text copied from RecordBean col1 to col3; date may be NULL
        // while time is declared not null.
        execSQL(recordHistory);

        //存饮食记录历史
        String dietrecordHistory ="CREATE TABLE if not exists "+DIETRECORDHISTORY+"(" +
                "id integer primary key autoincrement," +
                "userid integer not null," +
                "dietid integer not null," +
                "type integer not null," +
                "name varchar(20) not null," +
                "time char(50) NOT NULL," +
                "file varchar(255) not null," +
                "sugar integer NOT NULL," +
                "heat integer not null," +
                "remark varchar(100) not null" +
                ")";
        execSQL(dietrecordHistory);

        //存血糖记录历史
        String sugarvalueRecordHistory ="CREATE TABLE if not exists "+SUGARVALUERECORDHISTORY+"(" +
                "id integer primary key autoincrement," +
                "userid integer not null," +
                "sugarrecordid integer not null," +
                "value DECIMAL(5,1) not null," +
                "unit integer not null," +
                "time char(50) NOT NULL," +
                "glucometerid integer," +
                "type integer NOT NULL," +
                "remark varchar(100) not null," +
                "date varchar(50)" +
                ")";
        // glucometerid is the only nullable numeric column here, which addSugarRecord relies on
        // when a bean has no meter id.
        execSQL(sugarvalueRecordHistory);

        //存运动记录历史
        String sportRecordHistory ="CREATE TABLE if not exists "+SPORTRECORDHISTORY+"(" +
                "id integer primary key autoincrement," +
                "userid integer not null," +
                "sportrecordid integer not null," +
                "step integer not null," +
                "type integer not null," +
                "distance integer NOT NULL," +
                "kcal integer not null," +
                "date varchar(50) NOT NULL," +
                "time varchar(10) not null " +
                ")";
        execSQL(sportRecordHistory);

        //存医嘱记录历史
        String medicalRecordHistory ="CREATE TABLE if not exists "+MEDICALRECORDHISTORY+"(" +
                "id integer primary key autoincrement," +
                "userid integer not null," +
                "medicalrecordid integer not null," +
                "name varchar(20) not null," +
                "count varchar(10) not null," +
                "unit varchar(50)," +
                "remark varchar," +
                "date varchar(50) NOT NULL," +
                "time varchar(10) not null," +
                "medicalid integer " +
                ")";
        // unit and medicalid are nullable so a record can be stored without them, and remark has
        // no declared length.
        execSQL(medicalRecordHistory);

        //存疑问历史
        String quesionHistory="CREATE TABLE IF NOT EXISTS "+QUESIONHISTORY+"(" +
                "id integer primary key autoincrement," +
                "quesionid integer not null," +
                "isdoctor integer," +
                "patientname varchar(10)," +
                "patientimage varchar(255)," +
                "content varchar(255)," +
                "reply integer," +
                "replyUnreadNum integer ," +
                "time varchar(20)," +
                "recommend varchar(20)," +
                "isunread integer," +
                "replyContent varchar(255)," +
                "image varchar(255)," +
                "audio varchar(50)" +
                ")";
        // Question rows have no userid column, so the cache holds one shared list. isdoctor,
        // replyUnreadNum, isunread and replyContent are declared, but addQuesion leaves them NULL.
        execSQL(quesionHistory);

        //存患者历史
        String patientHistory="CREATE TABLE IF NOT EXISTS "+PATIENTHISTORY+"(" +
                "id integer primary key," +
                "patientid integer," +
                "mobile varchar(20)," +
                "name varchar(20)," +
                "image varchar(255)," +
                "age integer," +
                "sex integer," +
                "idcard varchar(20)," +
                "height integer," +
                "weight decimal(4,1)," +
                "birthday varchar(20)," +
                "confirmed varchar(20)," +
                "type varchar(20)," +
                "modeonset varchar(20)," +
                "symptoms varchar(20)," +
                "medicalinsurance varchar(20)," +
                "diagnostic varchar(20),"+
                "relation integer,"+
                "protein decimal(4,1),"+
                "mobileArea integer"+
                ")";
        // id is a plain integer primary key without autoincrement. addPatientList supplies it as
        // the 1-based list position, and getPatientFromId looks rows up by it. The column is
        // spelled mobileArea here and mobilearea in the statements, which SQLite matches because
        // column names are case-insensitive.
        execSQL(patientHistory);

        //存医生历史
        String doctorHistory="CREATE TABLE IF NOT EXISTS "+DOCTORHISTORY+"(" +
                "id integer primary key," +
                "doctorid integer," +
                "mobile varchar(20)," +
                "name varchar(20)," +
                "image varchar(255)," +
                "age integer," +
                "sex varchar(5)," +
                "hospital varchar(50)," +
                "department varchar(20)," +
                "level varchar(20),"+
                "desc varchar(255),"+
                "totalscore integer,"+
                "averscore DECIMAL(4,1)," +
                "isverify integer"+
                ")";
        // addDoctor omits id, so SQLite fills it, and lookups go by doctorid instead.
        execSQL(doctorHistory);

        //存知识宝典历史
        String knowledegHistory="CREATE TABLE IF NOT EXISTS "+KNOWLEDEGHISTORY+"(" +
                "id integer primary key," +
                "knowledegid integer," +
                "title varchar(50)," +
                "time varchar(20)," +
                "content varchar(255)," +
                "author varchar(20)," +
                "keyword varchar(20)," +
                "praise integer," +
                "recommend integer," +
                "image varchar(255),"+
                "type integer"+
                ")";
        // As with the doctor table, id is assigned by SQLite, reads use knowledegid, and there is
        // no per-user column.
        execSQL(knowledegHistory);
    }

    // 清空表
    public void truncateTable(String tablename) {
        // Deletes every row. Only if that succeeds does it reset this table's entry in
        // sqlite_sequence, so AUTOINCREMENT ids restart at 1. Tables keyed by a plain integer
        // primary key have no such entry, so the update matches nothing, and their new ids start
        // at 1 anyway because the table is empty. tablename is pasted unquoted into both
        // statements and must be a real table name, such as the constants above.
        String sql = "delete from "+tablename;
        if (execSQL(sql)) {
            sql = "update sqlite_sequence SET seq = 0 where name ='"+tablename+"'";
            execSQL(sql);
        }
    }
    //插入血糖数据到数据库中
    public boolean addBloodSugar(SugarValueBean sugarValueBean){
        // Stores one blood-sugar reading for the logged-in user, whose id is read from DataModule
        // at call time rather than from the bean; the bean id goes to bloodsugarid. Returns false
        // when the probe query gives no cursor, otherwise whatever execSQL reports for the insert.
        int userid=DataModule.getInstance().getLoginedUserId();
        int bloodsugarid=sugarValueBean.getId();
        float value=sugarValueBean.getValue();
        int unit=sugarValueBean.getUnit();
        String remark=sugarValueBean.getRemark();
        String time= sugarValueBean.getTime();
        int type=sugarValueBean.getType();

        // A probe select over the whole table. Only whether the cursor is non-null is used, as a
        // check that the table can be queried, and the cursor is closed before the insert runs.
        String sql = "select * from "+BLOODSUGARHISTORY;
        Cursor cursor = querySQL(sql);
        if (cursor == null) {
            return false;
        }
        // Locale.CHINESE fixes '.' as the decimal point, so %f gives a valid SQL number whatever
        // the device locale. %f keeps six decimals, so 5.5 becomes 5.500000, which the
        // DECIMAL(5,1) column stores as the number 5.5.
        sql = String.format(Locale.CHINESE, "insert into "+BLOODSUGARHISTORY+"(userid, bloodsugarid, value, unit, type, remark,time) values( %d, %d, %f, %d, %d, '%s', '%s')", userid,bloodsugarid,value,unit,type,sqlText(remark),sqlText(time));
        cursor.close();
        return execSQL(sql);
    }

    //增加血糖数据集合到数据库中
    public void addBloodSugarList(List<SugarValueBean> list){
        // Replaces the table contents with the whole list and clears first even when the list is
        // empty, so an empty list leaves the table empty. Unlike the other list methods it has no
        // size cap, and it does not collect the results of the individual inserts.
        truncateTable(BLOODSUGARHISTORY);
        for(int i=0;i<list.size();i++){
            addBloodSugar(list.get(i));
        }
    }

    //从数据库中获取数据
    public List<SugarValueBean> getBloodSugarFromDB(int userid){
        List<SugarValueBean> list=new ArrayList<SugarValueBean>();
        // Rows are filtered by the given user. time is compared as text, so under desc '9:30'
        // sorts ahead of '10:30'. When the query gives no cursor an empty list is returned, so the
        // caller never gets null.
        String sql=String.format("select bloodsugarid, value, unit, type, remark,time from bloodsugarhistory where userid = %d order by time desc",userid);
        Cursor cursor=querySQL(sql);
        if(cursor!=null){
            while(cursor.moveToNext()){
                SugarValueBean sugarValueBean=new SugarValueBean();
                sugarValueBean.setId(cursor.getInt(0));
                sugarValueBean.setValue(cursor.getFloat(1));
                sugarValueBean.setUnit(cursor.getInt(2));
                sugarValueBean.setType(cursor.getInt(3));
                sugarValueBean.setRemark(cursor.getString(4));
                sugarValueBean.setTime(cursor.getString(5));
                list.add(sugarValueBean);
            }
            cursor.close();
        }else{
            return list;
        }
        return list;
    }
    //插入记录到数据库中
    public boolean addRecord(RecordBean bean){
        // Follows the same probe-then-insert flow as addBloodSugar for a RecordBean; the cursor is
        // closed right after the null check, before the statement is built.
        int userid=DataModule.getInstance().getLoginedUserId();
        int id=bean.getId();
        String col1=bean.getCol1();
        String col2=bean.getCol2();
        String col3=bean.getCol3();
        String date=bean.getDate();
        String time=bean.getTime();

        String sql="select * from "+RECORDHISTORY;
        Cursor cursor=querySQL(sql);
        if(cursor==null){
            return false;
        }
        cursor.close();
        sql=String.format(Locale.CHINESE,"insert into "+RECORDHISTORY+" (userid,recordid,colone,coltwo,colthree,date,time) values(%d,%d,'%s','%s','%s','%s','%s')",userid,id,sqlText(col1),sqlText(col2),sqlText(col3),sqlText(date),sqlText(time));
        return execSQL(sql);
    }

    //增加记录集合到数据库
    public void addRecordList(List<RecordBean> list,int size){
        // Clears and refills the table only when the list is non-empty, so an empty list keeps the
        // previous cache. At most size beans are written, from the front of the list. With size
        // 20, 30 beans write the first 20 and 5 beans write all 5. With size 0 or less, the table
        // is cleared and nothing is written.
        if(list.size()>0){
            truncateTable(RECORDHISTORY);
            if(list.size()>size){
                for(int i=0;i<size;i++){
                    addRecord(list.get(i));
                }
            }else{
                for(int i=0;i<list.size();i++){
                    addRecord(list.get(i));
                }
            }
        }
    }

    //从数据库中获取记录集合
    public List<RecordBean> getRecordListFromDB(int userid){
        List<RecordBean> list=new ArrayList<RecordBean>();
        // Mirrors getBloodSugarFromDB: one user's rows, newest time first, and an empty list when
        // there is no cursor. The getter indexes follow this select list, not the table's column
        // order.
        String sql=String.format(Locale.CHINESE,"select recordid,colone,coltwo,colthree,date,time from "+RECORDHISTORY+" where userid=%d order by time desc",userid);
        Cursor cursor=querySQL(sql);
        if(cursor!=null){
            while(cursor.moveToNext()){
                RecordBean bean=new RecordBean();
                bean.setId(cursor.getInt(0));
                bean.setCol1(cursor.getString(1));
                bean.setCol2(cursor.getString(2));
                bean.setCol3(cursor.getString(3));
                bean.setDate(cursor.getString(4));
                bean.setTime(cursor.getString(5));
                list.add(bean);
            }
            cursor.close();
        }else{
            return list;
        }
        return list;
    }

    //插入饮食记录到数据库中
    public boolean addDietRecord(DietBean bean){
        // Inserts one diet entry tagged with the logged-in user. type, sugar and heat are ints
        // written with %d; name, time, file and remark are escaped text.
        int userid=DataModule.getInstance().getLoginedUserId();
        int dietid=bean.getId();
        int type =bean.getType();
        String name=bean.getName();
        String time=bean.getTime();
        String file=bean.getFile();
        int sugar=bean.getSugar();
        int heat=bean.getHeat();
        String remark=bean.getRemark();

        String sql="select * from "+DIETRECORDHISTORY;
        Cursor cursor=querySQL(sql);
        if(cursor==null){
            return false;
        }
        cursor.close();
        sql=String.format(Locale.CHINESE,"insert into "+DIETRECORDHISTORY+" (userid,dietid,type,name,time,file,sugar,heat,remark) values(%d,%d,%d,'%s','%s','%s',%d,%d,'%s')",userid,dietid,type,sqlText(name),sqlText(time),sqlText(file),sugar,heat,sqlText(remark));
        return execSQL(sql);
    }

    //增加饮食集合到数据库
    public void addDietRecordList(List<DietBean> list,int size){
        // Applies the same clear-and-cap rules as addRecordList to the diet table.
        if(list.size()>0){
            truncateTable(DIETRECORDHISTORY);
            if(list.size()>size){
                for(int i=0;i<size;i++){
                    addDietRecord(list.get(i));
                }
            }else{
                for(int i=0;i<list.size();i++){
                    addDietRecord(list.get(i));
                }
            }
        }
    }

    //从数据库中获取饮食集合
    public List<DietBean> getDietRecordListFromDB(int userid){
        List<DietBean> list=new ArrayList<DietBean>();
        // Reads one user's diet rows, newest first. Indexes 0 to 7 in the cursor reads must stay
        // aligned with this select list if a column is added.
        String sql=String.format(Locale.CHINESE,"select dietid,type,name,time,file,sugar,heat,remark from "+ DIETRECORDHISTORY+" where userid=%d order by time desc",userid);
        Cursor cursor=querySQL(sql);
        if(cursor!=null){
            while(cursor.moveToNext()){
                DietBean bean=new DietBean();
                bean.setId(cursor.getInt(0));
                bean.setType(cursor.getInt(1));
                bean.setName(cursor.getString(2));
                bean.setTime(cursor.getString(3));
                bean.setFile(cursor.getString(4));
                bean.setSugar(cursor.getInt(5));
                bean.setHeat(cursor.getInt(6));
                bean.setRemark(cursor.getString(7));
                list.add(bean);
            }
            cursor.close();
        }else{
            return list;
        }
        return list;
    }

    //插入血糖记录到数据库中
    public boolean addSugarRecord(SugarValueBean bean){
        // Inserts one sugar-value record for the logged-in user. Unlike addBloodSugar, it also
        // stores the meter id and date.
        int userid=DataModule.getInstance().getLoginedUserId();
        int sugarrecordid=bean.getId();
        String time=bean.getTime();
        float value=bean.getValue();
        int unit=bean.getUnit();
        String remark=bean.getRemark();
        Integer glucometerid=bean.getGlucometerId();
        int type=bean.getType();
        String date=bean.getDate();

        String sql="select * from "+SUGARVALUERECORDHISTORY;
        Cursor cursor=querySQL(sql);
        if(cursor==null){
            return false;
        }
        cursor.close();
        // glucometerid is an Integer. When it is null, %d prints null, which reaches SQL as the
        // NULL literal and leaves the nullable column empty. value again goes through %f with the
        // fixed locale.
        sql=String.format(Locale.CHINESE,"insert into "+SUGARVALUERECORDHISTORY+" (userid,sugarrecordid,time,value,unit,remark,glucometerid,type,date) values(%d,%d,'%s',%f,%d,'%s',%d,%d,'%s')",userid,sugarrecordid,sqlText(time),value,unit,sqlText(remark),glucometerid,type,sqlText(date));
        return execSQL(sql);
    }

    //增加血糖集合到数据库
    public void addSugarRecordList(List<SugarValueBean> list,int size){
        // Applies the same clear-and-cap rules as addRecordList to the sugar-value table.
        if(list.size()>0){
            truncateTable(SUGARVALUERECORDHISTORY);
            if(list.size()>size){
                for(int i=0;i<size;i++){
                    addSugarRecord(list.get(i));
                }
            }else{
                for(int i=0;i<list.size();i++){
                    addSugarRecord(list.get(i));
                }
            }
        }
    }

    //从数据库中获取血糖集合
    public List<SugarValueBean> getSugarRecordListFromDB(int userid){
        List<SugarValueBean> list=new ArrayList<SugarValueBean>();
        // Reads one user's sugar-value records, newest time first, into fresh beans that include
        // meter id and date.
        String sql=String.format(Locale.CHINESE, "select sugarrecordid,time,value,unit,remark,glucometerid,type,date from "+ SUGARVALUERECORDHISTORY +" where userid=%d order by time desc",userid);
        Cursor cursor=querySQL(sql);
        if(cursor!=null){
            while(cursor.moveToNext()){
                SugarValueBean bean=new SugarValueBean();
                bean.setId(cursor.getInt(0));
                bean.setTime(cursor.getString(1));
                bean.setValue(cursor.getFloat(2));
                bean.setUnit(cursor.getInt(3));
                bean.setRemark(cursor.getString(4));
                bean.setGlucometerId(cursor.getInt(5));
                bean.setType(cursor.getInt(6));
                bean.setDate(cursor.getString(7));
                list.add(bean);
            }
            cursor.close();
        }else{
            return list;
        }
        return list;
    }

    //插入运动记录到数据库中
    public boolean addSportRecord(SportBean bean){
        // Inserts one exercise record for the logged-in user. step, type, distance and kcal are
        // ints; date and time are escaped text.
        int userid=DataModule.getInstance().getLoginedUserId();
        int sportid=bean.getId();
        int step=bean.getStep();
        int type=bean.getType();
        int distance=bean.getDistance();
        int kcal=bean.getKcal();
        String date=bean.getDate();
        String time=bean.getTime();

        String sql="select * from "+SPORTRECORDHISTORY;
        Cursor cursor=querySQL(sql);
        if(cursor==null){
            return false;
        }
        cursor.close();
        sql=String.format(Locale.CHINESE,"insert into "+SPORTRECORDHISTORY+" (userid,sportrecordid,step,type,distance,kcal,date,time) values(%d,%d,%d,%d,%d,%d,'%s','%s')",userid,sportid,step,type,distance,kcal,sqlText(date),sqlText(time));
        return execSQL(sql);
    }

    //增加运动集合到数据库
    public void addSportRecordList(List<SportBean> list,int size){
        // Applies the same clear-and-cap rules as addRecordList to the sport table.
        if(list.size()>0){
            truncateTable(SPORTRECORDHISTORY);
            if(list.size()>size){
                for(int i=0;i<size;i++){
                    addSportRecord(list.get(i));
                }
            }else{
                for(int i=0;i<list.size();i++){
                    addSportRecord(list.get(i));
                }
            }
        }
    }

    //从数据库中获取运动集合
    public List<SportBean> getSportRecordListFromDB(int userid){
        List<SportBean> list=new ArrayList<SportBean>();
        // Only the time column sets the order; the separate date column plays no part in it.
        String sql= String.format(Locale.CHINESE, "select sportrecordid,step,type,distance,kcal,date,time from "+SPORTRECORDHISTORY+" where userid=%d order by time desc",userid );
        Cursor cursor=querySQL(sql);
        if(cursor!=null){
            while(cursor.moveToNext()){
                SportBean bean=new SportBean();
                bean.setId(cursor.getInt(0));
                bean.setStep(cursor.getInt(1));
                bean.setType(cursor.getInt(2));
                bean.setDistance(cursor.getInt(3));
                bean.setKcal(cursor.getInt(4));
                bean.setDate(cursor.getString(5));
                bean.setTime(cursor.getString(6));
                list.add(bean);
            }
            cursor.close();
        }else{
            return list;
        }
        return list;
    }

    //插入医嘱记录到数据库中
    public boolean addMedicineRecord(MedicalRecordBean bean){
        // Inserts one medication record for the logged-in user. medicalid is an Integer, and a
        // null one reaches SQL as NULL through %d, which suits the nullable column.
        int userid=DataModule.getInstance().getLoginedUserId();
        int medicalrecordid=bean.getId();
        String name=bean.getName();
        String count=bean.getCount();
        String unit=bean.getUnit();
        String remark=bean.getRemark();
        String date=bean.getDate();
        String time=bean.getTime();
        Integer medicalid=bean.getMedicalId();

        String sql="select * from "+MEDICALRECORDHISTORY;
        Cursor cursor=querySQL(sql);
        if(cursor==null){
            return false;
        }
        cursor.close();
        sql=String.format(Locale.CHINESE,"insert into "+MEDICALRECORDHISTORY+" (userid,medicalrecordid,name,count,unit,remark,date,time,medicalid) values(%d,%d,'%s','%s','%s','%s','%s','%s',%d)",userid,medicalrecordid,sqlText(name),sqlText(count),sqlText(unit),sqlText(remark),sqlText(date),sqlText(time),medicalid);
        return execSQL(sql);
    }

    //增加医嘱集合到数据库
    public void addMedicineRecordList(List<MedicalRecordBean> list,int size){
        // Applies the same clear-and-cap rules as addRecordList to the medication table.
        if(list.size()>0){
            truncateTable(MEDICALRECORDHISTORY);
            if(list.size()>size){
                for(int i=0;i<size;i++){
                    addMedicineRecord(list.get(i));
                }
            }else{
                for(int i=0;i<list.size();i++){
                    addMedicineRecord(list.get(i));
                }
            }
        }
    }

    //从数据库中获取医嘱集合
    public List<MedicalRecordBean> getMedicineRecordListFromDB(int userid){
        List<MedicalRecordBean> list=new ArrayList<MedicalRecordBean>();
        // Reads one user's medication records, newest time first, into fresh beans.
        String sql=String.format(Locale.CHINESE,"select medicalrecordid,name,count,unit,remark,date,time,medicalid from "+MEDICALRECORDHISTORY+" where userid=%d order by time desc",userid);
        Cursor cursor=querySQL(sql);
        if(cursor!=null){
            while(cursor.moveToNext()){
                MedicalRecordBean bean=new MedicalRecordBean();
                bean.setId(cursor.getInt(0));
                bean.setName(cursor.getString(1));
                bean.setCount(cursor.getString(2));
                bean.setUnit(cursor.getString(3));
                bean.setRemark(cursor.getString(4));
                bean.setDate(cursor.getString(5));
                bean.setTime(cursor.getString(6));
                bean.setMedicalId(cursor.getInt(7));
                list.add(bean);
            }
            cursor.close();
        }else{
            return list;
        }
        return list;
    }

    //插入疑问记录到数据库中
    public boolean addQuesion(QuesionBean bean){
        // Stores one question without a user id, so the cached list is not split by user.
        Integer quesionid=bean.getId();
        // The bean must carry a patient; only the patient's name and image are kept, in two flat
        // columns.
        PatientBean patientbean=bean.getPatient();
        String patientname=patientbean.getName();
        String patientimage=patientbean.getImage();
        String content=bean.getContent();
        Integer reply=bean.getReply();
        String time=bean.getTime();
        Integer recommend=bean.getRecommend();
        String image=bean.getImage();
        String audio=bean.getAudio();

        String sql="select * from "+QUESIONHISTORY;
        Cursor cursor=querySQL(sql);
        if(cursor==null){
            return false;
        }
        cursor.close();
        // reply and recommend are Integers written with %d, so null ones become SQL NULL; the text
        // fields go through sqlText.
        sql=String.format(Locale.CHINESE,"insert into "+QUESIONHISTORY+" (quesionid,patientname,patientimage,content,reply,time,recommend,image,audio) values(%d,'%s','%s','%s',%d,'%s',%d,'%s','%s')",
                quesionid,sqlText(patientname),sqlText(patientimage),sqlText(content),reply,sqlText(time),recommend,sqlText(image),sqlText(audio));
        return execSQL(sql);
    }

    //增加疑问集合到数据库
    public void addQuesionList(List<QuesionBean> list,int size){
        // Applies the same clear-and-cap rules as addRecordList to the question table.
        if(list.size()>0){
            truncateTable(QUESIONHISTORY);
            if(list.size()>size){
                for(int i=0;i<size;i++){
                    addQuesion(list.get(i));
                }
            }else{
                for(int i=0;i<list.size();i++){
                    addQuesion(list.get(i));
                }
            }
        }
    }

    //从数据库中获取疑问集合
    public List<QuesionBean> getQuesionListFromDB(){
        List<QuesionBean> list=new ArrayList<QuesionBean>();
        // Returns every cached question, newest time first, with no user filter.
        String sql=String.format(Locale.CHINESE, "select quesionid,patientname,patientimage,content,reply,time,recommend,image,audio from "+QUESIONHISTORY+" order by time desc");
        Cursor cursor=querySQL(sql);
        if(cursor!=null){
            while(cursor.moveToNext()){
                QuesionBean bean=new QuesionBean();
                bean.setId(cursor.getInt(0));
                // The attached PatientBean holds only the stored name and image, so its other
                // fields are unset.
                PatientBean pbean=new PatientBean();
                pbean.setName(cursor.getString(1));
                pbean.setImage(cursor.getString(2));
                bean.setPatient(pbean);
                bean.setContent(cursor.getString(3));
                bean.setReply(cursor.getInt(4));
                bean.setTime(cursor.getString(5));
                bean.setRecommend(cursor.getInt(6));
                bean.setImage(cursor.getString(7));
                bean.setAudio(cursor.getString(8));
                list.add(bean);
            }
            cursor.close();
        }else{
            return list;
        }
        return list;
    }

    //插入患者记录到数据库中
    public boolean addPatient(PatientBean bean,Integer id){
        // Writes one patient under the caller's id, which becomes the row's primary key, so an id
        // that is already stored collides with the existing row.
        Integer patientid=bean.getId();
        String mobile=bean.getMobile();
        String name=bean.getName();
        String image=bean.getImage();
        Integer age=bean.getAge();
        Integer sex=bean.getSex();
        String idcard=bean.getIdcard();
        Integer height=bean.getHeight();
        Float weight=bean.getWeight();
        String birthday=bean.getBirthday();
        String confirmed=bean.getConfirmed();
        String type=bean.getType();
        String modeonset=bean.getModeonset();
        String symptoms=bean.getSymptoms();
        String medicalinsurance=bean.getMedicalinsurance();
        String diagnostic=bean.getDiagnostic();
        Integer relation=bean.getRelation();
        Float protein=bean.getProtein();
        Float mobilearea=bean.getMobileArea();

        String sql="select * from "+PATIENTHISTORY;
        Cursor cursor=querySQL(sql);
        if(cursor==null){
            return false;
        }
        cursor.close();
        // weight, protein and mobilearea are Floats written with %f, so a null one is stored as
        // NULL. mobilearea is written as a decimal, for example 2.0 as 2.000000, while
        // getPatientFromId reads it back with getInt.
        sql=String.format(Locale.CHINESE,"insert into "+PATIENTHISTORY+" (id,patientid,mobile,name,image,age,sex,idcard,height,weight,birthday,confirmed,type,modeonset,symptoms,medicalinsurance,diagnostic,relation,protein,mobilearea) " +
                "values(%d,%d,'%s','%s','%s',%d,%d,'%s',%d,%f,'%s','%s','%s','%s','%s','%s','%s',%d,%f,%f)",id,patientid,sqlText(mobile),sqlText(name),sqlText(image),age,sex,sqlText(idcard),height,weight,sqlText(birthday),sqlText(confirmed),sqlText(type),sqlText(modeonset),sqlText(symptoms),sqlText(medicalinsurance),sqlText(diagnostic),relation,protein,mobilearea);
        return execSQL(sql);
    }

    //增加患者集合到数据库
    public void addPatientList(List<PatientBean> list,int size){
        // Clears and refills the patient table under the same non-empty and size rules as
        // addRecordList, numbering rows from 1 in list order so a patient can later be fetched by
        // position.
        if(list.size()>0){
            truncateTable(PATIENTHISTORY);
            //从1开始作为主键
            if(list.size()>size){
                for(int i=0;i<size;i++){
                    // i+1 is the primary key, so the third patient in the list is stored with id 3
                    // and read back by getPatientFromId(3).
                    addPatient(list.get(i),i+1);
                }
            }else{
                for(int i=0;i<list.size();i++){
                    addPatient(list.get(i),i+1);
                }
            }
        }
    }

    //从数据库中得到患者信息
    public PatientBean getPatientFromId(int id){
        // Looks up the row whose key is the given 1-based position. Returns null when the query
        // gives no cursor or no row matches, for example id 0 or one past the last stored patient.
        PatientBean bean=null;
        String sql=String.format(Locale.CHINESE,"select patientid,mobile,name,image,age,sex,idcard,height,weight,birthday,confirmed,type,modeonset,symptoms,medicalinsurance,diagnostic,relation,protein,mobilearea from "+PATIENTHISTORY+" where id=%d",id);
        Cursor cursor=querySQL(sql);
        if(cursor!=null&&cursor.moveToNext()){
            bean=new PatientBean();
            // The bean's id is set from patientid, not from the positional key used in the where
            // clause.
            bean.setId(cursor.getInt(0));
            bean.setMobile(cursor.getString(1));
            bean.setName(cursor.getString(2));
            bean.setImage(cursor.getString(3));
            bean.setAge(cursor.getInt(4));
            bean.setSex(cursor.getInt(5));
            bean.setIdcard(cursor.getString(6));
            bean.setHeight(cursor.getInt(7));
            bean.setWeight(cursor.getFloat(8));
            bean.setBirthday(cursor.getString(9));
            bean.setConfirmed(cursor.getString(10));
            bean.setType(cursor.getString(11));
            bean.setModeonset(cursor.getString(12));
            bean.setSymptoms(cursor.getString(13));
            bean.setMedicalinsurance(cursor.getString(14));
            bean.setDiagnostic(cursor.getString(15));
            bean.setRelation(cursor.getInt(16));
            bean.setProtein(cursor.getFloat(17));
            bean.setMobileArea(cursor.getInt(18));
        }
        if(cursor!=null){
            cursor.close();
        }
        return bean;
    }

    //插入医生记录到数据库中
    public boolean addDoctor(DoctorBean bean){
        // Inserts one doctor. SQLite assigns the local key id, and the bean id goes to doctorid.
        // averscore is a Float written with %f; age, totalscore and isverify are Integers. Any of
        // these that is null prints as null and is stored as NULL.
        Integer doctorid=bean.getId();
        String mobile=bean.getMobile();
        String image=bean.getImage();
        String name=bean.getName();
        Integer age=bean.getAge();
        String sex=bean.getSex();
        String hospital=bean.getHospital();
        String department=bean.getDepartment();
        String level=bean.getLevel();
        String desc=bean.getDesc();
        Integer totalscore=bean.getTotalscore();
        Float averscore=bean.getAverscore();
        Integer isverify=bean.getIsverify();

        String sql="select * from "+DOCTORHISTORY;
        Cursor cursor=querySQL(sql);
        if(cursor==null){
            return false;
        }
        cursor.close();
        sql=String.format(Locale.CHINESE,"insert into "+DOCTORHISTORY+" (doctorid,mobile,image,name,age,sex,hospital,department,level,desc,totalscore,averscore,isverify) " +
                "values(%d,'%s','%s','%s',%d,'%s','%s','%s','%s','%s',%d,%f,%d)",doctorid,sqlText(mobile),sqlText(image),sqlText(name),age,sqlText(sex),sqlText(hospital),sqlText(department),sqlText(level),sqlText(desc),totalscore,averscore,isverify);
        return execSQL(sql);
    }

    //增加医生集合到数据库
    public void addDoctorList(List<DoctorBean> list,int size){
        // Applies the same clear-and-cap rules as addRecordList to the doctor table.
        if(list.size()>0){
            truncateTable(DOCTORHISTORY);
            if(list.size()>size){
                for(int i=0;i<size;i++){
                    addDoctor(list.get(i));
                }
            }else{
                for(int i=0;i<list.size();i++){
                    addDoctor(list.get(i));
                }
            }
        }
    }

    //从数据中获取医生的集合
    public ArrayList<DoctorBean> getDoctorListFromDB(){
        ArrayList<DoctorBean> list=new ArrayList<>();
        // Returns every cached doctor sorted numerically by doctorid, highest first, with no user
        // filter.
        String sql=String.format(Locale.CHINESE,"select doctorid,mobile,image,name,age,sex,hospital,department,level,desc,totalscore,averscore,isverify from "+DOCTORHISTORY+" order by doctorid desc");
        Cursor cursor=querySQL(sql);
        if(cursor!=null){
            while(cursor.moveToNext()){
                DoctorBean bean=new DoctorBean();
                bean.setId(cursor.getInt(0));
                bean.setMobile(cursor.getString(1));
                bean.setImage(cursor.getString(2));
                bean.setName(cursor.getString(3));
                bean.setAge(cursor.getInt(4));
                bean.setSex(cursor.getString(5));
                bean.setHospital(cursor.getString(6));
                bean.setDepartment(cursor.getString(7));
                bean.setLevel(cursor.getString(8));
                bean.setDesc(cursor.getString(9));
                bean.setTotalscore(cursor.getInt(10));
                bean.setAverscore(cursor.getFloat(11));
                bean.setIsverify(cursor.getInt(12));
                list.add(bean);
            }
            cursor.close();
        }else{
            return list;
        }
        return list;
    }
    //根据doctorid在数据库中查找医生的简要信息（即记录）
    public DoctorBean getDoactorByDoctorId(Integer id){
        // Returns the first cached row whose doctorid equals id, or null when none does. A null id
        // builds doctorid = null, which matches no row.
        DoctorBean bean=null;
        String sql="select doctorid,mobile,image,name,age,sex,hospital,department,level,desc,totalscore,averscore,isverify from "+DOCTORHISTORY+" where doctorid = "+id;
        Cursor cursor=querySQL(sql);
        if(cursor.moveToNext()){
            bean=new DoctorBean();
            bean.setId(cursor.getInt(0));
            bean.setMobile(cursor.getString(1));
            bean.setImage(cursor.getString(2));
            bean.setName(cursor.getString(3));
            bean.setAge(cursor.getInt(4));
            bean.setSex(cursor.getString(5));
            bean.setHospital(cursor.getString(6));
            bean.setDepartment(cursor.getString(7));
            bean.setLevel(cursor.getString(8));
            bean.setDesc(cursor.getString(9));
            bean.setTotalscore(cursor.getInt(10));
            bean.setAverscore(cursor.getFloat(11));
            bean.setIsverify(cursor.getInt(12));
        }
        cursor.close();
        return bean;
    }

    //插入知识宝典记录到数据库中
    public boolean addKnowledegRecord(KnowlegeBean bean){
        // Inserts one knowledge entry. SQLite assigns the row key, and the bean id goes to
        // knowledegid. Integer fields that are null reach SQL as NULL through %d.
        Integer knowledegid=bean.getId();
        String title=bean.getTitle();
        String time=bean.getTime();
        String content=bean.getContent();
        String author=bean.getAuthor();
        String keyword=bean.getKeyword();
        Integer praise=bean.getPraise();
        Integer recommend=bean.getRecommend();
        String image=bean.getImage();
        Integer type=bean.getType();

        String sql="select * from "+KNOWLEDEGHISTORY;
        Cursor cursor=querySQL(sql);
        if(cursor==null){
            return false;
        }
        cursor.close();
        sql=String.format(Locale.CHINESE,"insert into "+KNOWLEDEGHISTORY+" (knowledegid,title,time,content,author,keyword,praise,recommend,image,type) values(%d,'%s','%s','%s','%s','%s',%d,%d,'%s',%d)",knowledegid,sqlText(title),sqlText(time),sqlText(content),sqlText(author),sqlText(keyword),praise,recommend,sqlText(image),type);
        return execSQL(sql);
    }

    //增加知识宝典集合到数据库
    public void addKnowlegeList(List<KnowlegeBean> list,int size){
        // Applies the same clear-and-cap rules as addRecordList to the knowledge table.
        if(list.size()>0){
            truncateTable(KNOWLEDEGHISTORY);
            if(list.size()>size){
                for(int i=0;i<size;i++){
                    addKnowledegRecord(list.get(i));
                }
            }else{
                for(int i=0;i<list.size();i++){
                    addKnowledegRecord(list.get(i));
                }
            }
        }
    }

    //从数据库中获取知识宝典集合
    public List<KnowlegeBean> getKnowlegeListFromDB(){
        List<KnowlegeBean> list=new ArrayList<KnowlegeBean>();
        // Returns every cached knowledge entry, newest time first, with no user filter.
        String sql=String.format(Locale.CHINESE,"select knowledegid,title,time,content,author,keyword,praise,recommend,image,type from "+KNOWLEDEGHISTORY+" order by time desc");
        Cursor cursor=querySQL(sql);
        if(cursor!=null){
            while(cursor.moveToNext()){
                KnowlegeBean bean=new KnowlegeBean();
                bean.setId(cursor.getInt(0));
                bean.setTitle(cursor.getString(1));
                bean.setTime(cursor.getString(2));
                bean.setContent(cursor.getString(3));
                bean.setAuthor(cursor.getString(4));
                bean.setKeyword(cursor.getString(5));
                bean.setPraise(cursor.getInt(6));
                bean.setRecommend(cursor.getInt(7));
                bean.setImage(cursor.getString(8));
                bean.setType(cursor.getInt(9));
                list.add(bean);
            }
            cursor.close();
        }else{
            return list;
        }
        return list;
    }

    // 将商品添加到购物车中
    public boolean addToCart(ProductBean productBean, int num) {
        // Adds num units of a product to the logged-in user's cart. If a row for this user and
        // product exists, its quantity is increased and createtime refreshed; otherwise a new row
        // copies the product's name, discount and image. For example, a row with num 2 and a call
        // with num 3 ends at num 5. Returns false when the lookup gives no cursor, else execSQL's
        // result.
        int uid = DataModule.getInstance().getLoginedUserId();
        int pid = productBean.getId();

        // 查询购物车是否已经有该商品
        String sql = String.format(Locale.CHINESE, "select * from shopcart where uid=%d and id=%d", uid, pid);
        Cursor cursor = querySQL(sql);
        if (cursor == null) {
            return false;
        }

        // 如果已经存在该商品, 则将其数量相加
        if (cursor.getCount() > 0) {
            sql = String.format(Locale.CHINESE, "update shopcart set num = num + %d,createtime= datetime('now','localtime')  where uid = %d and id = %d", num, uid, pid);
        } else {
            // 不存在该商品, 则将其添加到其中
            sql = String.format(Locale.CHINESE, "insert into shopcart(uid, id, name, discount, image, num) " +
                    "values( %d, %d, '%s', %f, '%s', %d)", uid, pid, sqlText(productBean.getName()), productBean.getDiscount(), sqlText(productBean.getImage()), num);
        }

        // The lookup cursor is needed only for getCount, so it is closed before the write runs.
        cursor.close();

        if (execSQL(sql)) {
            return true;
        } else {
            return false;
        }
    }

    // 将商品从购物车中删除
    public boolean removeFromCart(int productId) {
        // Deletes this product's row from the current user's cart only; other users' rows with the
        // same product id remain.
        int uid = DataModule.getInstance().getLoginedUserId();

        String sql = String.format(Locale.CHINESE, "delete from shopcart where uid=%d and id = %d", uid, productId);

        return execSQL(sql);
    }

    // 清空购物车
    public boolean emptyCart() {
        // Deletes every cart row of the current user and leaves other users' carts in place; sid
        // numbering is not reset.
        int uid = DataModule.getInstance().getLoginedUserId();

        String sql = String.format(Locale.CHINESE, "delete from shopcart where uid=%d", uid);

        return execSQL(sql);
    }

    // 更改购物车商品数量
    public boolean addCartProductNum(int productId, int add_num) {
        // Adds add_num to one cart row's quantity, so a negative add_num lowers it. num 3 with -1
        // gives 2, and num 1 with -2 gives -1, since the statement sets no lower bound. Unlike
        // addToCart, it leaves createtime unchanged and inserts nothing when the row is missing.
        int uid = DataModule.getInstance().getLoginedUserId();
        String sql = String.format(Locale.CHINESE, "update shopcart set num = num + %d where uid=%d and id = %d",
                add_num, uid, productId);

        return execSQL(sql);
    }
}
