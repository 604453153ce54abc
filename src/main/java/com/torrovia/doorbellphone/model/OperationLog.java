package com.torrovia.doorbellphone.model;

/**
 * One record of the alarm host's log (Alert/info). An alarm has no prodate: terminal name, receive
 * time, alarm type and terminal address. A control record has prodate, the operation type and the
 * operation (who / how) and the address.
 */
public class OperationLog {
    private String tername;
    private String recvdate;
    private String armtype;
    private String teraddr;
    private String prodate;
    private String operationtype;
    private String operation;

    public String getTername() {
        return tername;
    }

    public String getRecvdate() {
        return recvdate;
    }

    public String getArmtype() {
        return armtype;
    }

    public String getTeraddr() {
        return teraddr;
    }

    public String getProdate() {
        return prodate;
    }

    public String getOperationtype() {
        return operationtype;
    }

    public String getOperation() {
        return operation;
    }
}
