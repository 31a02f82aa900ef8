/*
 * OTA procedure stages, each tagged with the integer that status() returns.
 */
package com.talnevik.ota_library.OTA;

enum procedureStatus {
    /**
     * Codes run from -1 to 16 in declaration order, so status() equals ordinal() minus one, and
     * the constructor forces each new constant to name its code.
     */
    Normal(-1),
    FirstOTALoopCheck(0),
    CusVerChk(1),
    ProVerChk(2),
    FirmVerChk(3),
    OTALoop(4),
    HighSpdStructure(5),
    NotificationDisable(6),
    PrepareStart(7),
    DataTransferring(8),
    ProcedureFin(9),
    ProcedureEnd(10),

    ServiceDiscovering(11),
    ServiceFound(12),
    GetFeature(13),

    //bsrb command
    WriteChecksum(14),
    PreserveDataInformation(15),
    PreserveData(16);




    private int numVal;

    procedureStatus(int numVal) {
        this.numVal = numVal;
    }
    public int status(){
        return numVal;
    }
}
