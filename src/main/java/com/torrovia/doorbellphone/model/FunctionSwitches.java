/*
 * Holds one community's feature switches as 29 int fields plus a Long id, and each switch is read
 * and written through its own getter and setter. Values are stored as they are given, and nothing
 * here limits them to 0 or 1. The no-argument constructor leaves every switch at Java's default 0
 * and the id null, which for the switches matches what setDefaultData gives. The full constructor
 * sets all 30 fields in one call.
 */
package com.torrovia.doorbellphone.model;

/** Entity of COMMUNITY_CONFIG: the function switches of the current community (1 on, 0 off). */
public class FunctionSwitches {
    /**
     * Boxed, so it can be null; setDefaultData leaves it untouched.
     */
    private Long id;
    private int propertyMsg;
    private int feedback;
    private int ajbCamera;
    private int ajbGateway;
    /**
     * Field names keep their capitals as written, and the accessors follow them exactly, for
     * example getCQNanAn and getNFCCard.
     */
    private int CQNanAn;
    private int telephone;
    private int propertyPay;
    private int shakeOpenDoor;
    private int closePasswordOpen;
    private int news;
    private int faceRecognition;
    private int tempPassword;
    private int soundWaveOpenDoor;
    private int lubanyangche;
    private int benlai;
    private int unableAddUser;
    private int NFCCard;
    private int elevatorControl;
    private int millinkSmartHome;
    private int qieziFresh;
    private int netEaseYouLiao;
    private int appUpdateFace;
    private int appMonitor;
    private int elevatorQRControl;
    private int home;
    private int market;
    private int medical;
    private int smartHomeShop;
    private int takeOut;

    public FunctionSwitches() {
    }

    /**
     * Takes the id, then the 29 switches in field order; for example, new FunctionSwitches(null,
     * 1, 0, ...) turns propertyMsg on and feedback off. All the switches are int, so two swapped
     * arguments still compile and quietly trade their switches. Keep this order in step with the
     * fields.
     */
    public FunctionSwitches(Long id, int propertyMsg, int feedback, int ajbCamera, int ajbGateway, int CQNanAn, int telephone, int propertyPay, int shakeOpenDoor, int closePasswordOpen, int news, int faceRecognition, int tempPassword, int soundWaveOpenDoor, int lubanyangche, int benlai, int unableAddUser, int NFCCard, int elevatorControl, int millinkSmartHome, int qieziFresh, int netEaseYouLiao, int appUpdateFace, int appMonitor, int elevatorQRControl, int home, int market, int medical, int smartHomeShop, int takeOut) {
        this.id = id;
        this.propertyMsg = propertyMsg;
        this.feedback = feedback;
        this.ajbCamera = ajbCamera;
        this.ajbGateway = ajbGateway;
        this.CQNanAn = CQNanAn;
        this.telephone = telephone;
        this.propertyPay = propertyPay;
        this.shakeOpenDoor = shakeOpenDoor;
        this.closePasswordOpen = closePasswordOpen;
        this.news = news;
        this.faceRecognition = faceRecognition;
        this.tempPassword = tempPassword;
        this.soundWaveOpenDoor = soundWaveOpenDoor;
        this.lubanyangche = lubanyangche;
        this.benlai = benlai;
        this.unableAddUser = unableAddUser;
        this.NFCCard = NFCCard;
        this.elevatorControl = elevatorControl;
        this.millinkSmartHome = millinkSmartHome;
        this.qieziFresh = qieziFresh;
        this.netEaseYouLiao = netEaseYouLiao;
        this.appUpdateFace = appUpdateFace;
        this.appMonitor = appMonitor;
        this.elevatorQRControl = elevatorQRControl;
        this.home = home;
        this.market = market;
        this.medical = medical;
        this.smartHomeShop = smartHomeShop;
        this.takeOut = takeOut;
    }

    /** Every switch off; the services of the community's config then switch theirs on. */
    public void setDefaultData() {
        // Resets all 29 switches to 0 in place and leaves the id as it was.
        propertyMsg = 0;
        feedback = 0;
        ajbCamera = 0;
        ajbGateway = 0;
        CQNanAn = 0;
        telephone = 0;
        propertyPay = 0;
        shakeOpenDoor = 0;
        closePasswordOpen = 0;
        news = 0;
        faceRecognition = 0;
        tempPassword = 0;
        soundWaveOpenDoor = 0;
        lubanyangche = 0;
        benlai = 0;
        unableAddUser = 0;
        NFCCard = 0;
        elevatorControl = 0;
        millinkSmartHome = 0;
        qieziFresh = 0;
        netEaseYouLiao = 0;
        appUpdateFace = 0;
        appMonitor = 0;
        elevatorQRControl = 0;
        home = 0;
        market = 0;
        medical = 0;
        smartHomeShop = 0;
        // A switch added as a field must also be zeroed here, or it keeps its old value across a
        // reset.
        takeOut = 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Getters return the raw stored int, with no mapping to a boolean.
     */
    public int getPropertyMsg() {
        return propertyMsg;
    }

    /**
     * Setters store any int; a value such as 2 is kept exactly as given.
     */
    public void setPropertyMsg(int propertyMsg) {
        this.propertyMsg = propertyMsg;
    }

    public int getFeedback() {
        return feedback;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public int getAjbCamera() {
        return ajbCamera;
    }

    public void setAjbCamera(int ajbCamera) {
        this.ajbCamera = ajbCamera;
    }

    public int getAjbGateway() {
        return ajbGateway;
    }

    public void setAjbGateway(int ajbGateway) {
        this.ajbGateway = ajbGateway;
    }

    public int getCQNanAn() {
        return CQNanAn;
    }

    public void setCQNanAn(int CQNanAn) {
        this.CQNanAn = CQNanAn;
    }

    public int getTelephone() {
        return telephone;
    }

    public void setTelephone(int telephone) {
        this.telephone = telephone;
    }

    public int getPropertyPay() {
        return propertyPay;
    }

    public void setPropertyPay(int propertyPay) {
        this.propertyPay = propertyPay;
    }

    /**
     * shakeOpenDoor and soundWaveOpenDoor are separate switches; setting one leaves the other
     * alone.
     */
    public int getShakeOpenDoor() {
        return shakeOpenDoor;
    }

    public void setShakeOpenDoor(int shakeOpenDoor) {
        this.shakeOpenDoor = shakeOpenDoor;
    }

    public int getClosePasswordOpen() {
        return closePasswordOpen;
    }

    public void setClosePasswordOpen(int closePasswordOpen) {
        this.closePasswordOpen = closePasswordOpen;
    }

    public int getNews() {
        return news;
    }

    public void setNews(int news) {
        this.news = news;
    }

    public int getFaceRecognition() {
        return faceRecognition;
    }

    public void setFaceRecognition(int faceRecognition) {
        this.faceRecognition = faceRecognition;
    }

    /**
     * tempPassword and closePasswordOpen are separate fields with their own accessors, and
     * changing one does not touch the other.
     */
    public int getTempPassword() {
        return tempPassword;
    }

    public void setTempPassword(int tempPassword) {
        this.tempPassword = tempPassword;
    }

    public int getSoundWaveOpenDoor() {
        return soundWaveOpenDoor;
    }

    public void setSoundWaveOpenDoor(int soundWaveOpenDoor) {
        this.soundWaveOpenDoor = soundWaveOpenDoor;
    }

    public int getLubanyangche() {
        return lubanyangche;
    }

    public void setLubanyangche(int lubanyangche) {
        this.lubanyangche = lubanyangche;
    }

    public int getBenlai() {
        return benlai;
    }

    public void setBenlai(int benlai) {
        this.benlai = benlai;
    }

    public int getUnableAddUser() {
        return unableAddUser;
    }

    public void setUnableAddUser(int unableAddUser) {
        this.unableAddUser = unableAddUser;
    }

    public int getNFCCard() {
        return NFCCard;
    }

    public void setNFCCard(int NFCCard) {
        this.NFCCard = NFCCard;
    }

    public int getElevatorControl() {
        return elevatorControl;
    }

    /**
     * elevatorControl and elevatorQRControl are likewise independent; each has its own field,
     * accessors and place in the constructor.
     */
    public void setElevatorControl(int elevatorControl) {
        this.elevatorControl = elevatorControl;
    }

    public int getMillinkSmartHome() {
        return millinkSmartHome;
    }

    public void setMillinkSmartHome(int millinkSmartHome) {
        this.millinkSmartHome = millinkSmartHome;
    }

    public int getQieziFresh() {
        return qieziFresh;
    }

    public void setQieziFresh(int qieziFresh) {
        this.qieziFresh = qieziFresh;
    }

    public int getNetEaseYouLiao() {
        return netEaseYouLiao;
    }

    public void setNetEaseYouLiao(int netEaseYouLiao) {
        this.netEaseYouLiao = netEaseYouLiao;
    }

    public int getAppUpdateFace() {
        return appUpdateFace;
    }

    public void setAppUpdateFace(int appUpdateFace) {
        this.appUpdateFace = appUpdateFace;
    }

    public int getAppMonitor() {
        return appMonitor;
    }

    public void setAppMonitor(int appMonitor) {
        this.appMonitor = appMonitor;
    }

    public int getElevatorQRControl() {
        return elevatorQRControl;
    }

    public void setElevatorQRControl(int elevatorQRControl) {
        this.elevatorQRControl = elevatorQRControl;
    }

    /**
     * home, market, medical, smartHomeShop and takeOut are the last five fields and the last five
     * constructor arguments, in that order.
     */
    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public int getMarket() {
        return market;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public int getMedical() {
        return medical;
    }

    public void setMedical(int medical) {
        this.medical = medical;
    }

    public int getSmartHomeShop() {
        return smartHomeShop;
    }

    public void setSmartHomeShop(int smartHomeShop) {
        this.smartHomeShop = smartHomeShop;
    }

    /**
     * takeOut is the last switch: the last field, the last constructor argument and the last
     * assignment in setDefaultData.
     */
    public int getTakeOut() {
        return takeOut;
    }

    public void setTakeOut(int takeOut) {
        this.takeOut = takeOut;
    }
}
