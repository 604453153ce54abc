/*
 * A Realm-persisted ad record keyed by an integer id, with a required zzwId and otherwise nullable
 * fields, exposed only through getters and setters. ADCrowdUtil.crowd parses the crowd string of
 * two such records to decide which one to return.
 */
package com.garleno.zzwlib.ad;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class ZZWAD extends RealmObject {
    /**
     * This is the Realm primary key, so saving a second record with the same id does not create a
     * separate entry.
     */
    @PrimaryKey
    private int id;

    /**
     * Realm refuses to persist this record while zzwId is null.
     */
    @Required
    private String zzwId;

    private String name;

    private Long start;   //毫秒

    private Long end;  //毫秒

    /**
     * This field and the other boxed Integer and Long fields may be null. Unboxing them without a
     * check throws.
     */
    private Integer timeLength;

    private String adtext;

    private Integer type;  // 广告类型，  1:图片，2：视频，3：拼图，4：外跳, 5: 开屏

    private String url; // i，v，o 后面的全称

    private String files; // xx-xx-xx.jpg,xx-xx-xx.jpg,
            //对应类型：
            // 拼图  1列2格
            // 全屏图  1
            // 视频  1，一个文件
            // 音视频 1
            //外跳  0

    private int showType; //  //1.free, -1.login

    /**
     * ADCrowdUtil reads three keys from this string. The operator array is matched against codes 1
     * to 3, and a number matching no prefix gets 0. The sex array is matched against the user's
     * sex code. The age object is read as low inclusive and up exclusive. If a key is missing, or
     * the string does not parse, the ad counts as a mismatch for that check, or is returned
     * without scoring.
     */
    private String crowd; //{'operator'[1,2],'sex':[0,1],'age':{'low':1,'up':2}}

    private String filePath; //已下载的本地文件路径

    private Integer adLevel; //自己编辑的广告level

    private String playTime; //播放时间线 0距离 2预加载

    private String fileId;
    private String fileName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZzwId() {
        return zzwId;
    }

    public void setZzwId(String zzwId) {
        this.zzwId = zzwId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public Integer getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(Integer timeLength) {
        this.timeLength = timeLength;
    }

    public String getAdtext() {
        return adtext;
    }

    public void setAdtext(String adtext) {
        this.adtext = adtext;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getCrowd() {
        return crowd;
    }

    public void setCrowd(String crowd) {
        this.crowd = crowd;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Integer getAdLevel() {
        return adLevel;
    }

    public void setAdLevel(Integer adLevel) {
        this.adLevel = adLevel;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
