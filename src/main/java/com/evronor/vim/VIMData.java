/*
 * Shared constants for the VIM PDUs and their surrounding process: command ids, result and error
 * codes, state and level codes, date patterns and fixed field sizes. The PDU classes take their
 * command ids from here, and VIMChargingRsp takes ERR_CODE_GENERAL as its default result. Each
 * value is a compile-time constant, so Java copies it into the classes that use it; changing one
 * takes effect only in code recompiled against the new value.
 */
package com.evronor.vim;

public class VIMData
{
  /**
   * Process state codes run from 0 to 13 with no gaps, and PROC_UNKNOW sits apart at 99.
   */
  public final static byte PROC_INITIALISING = 0;
  public final static byte PROC_RECEIVING = 1;
  public final static byte PROC_FINISHED = 2;
  public final static byte PROC_IDLE = 3;
  public final static byte PROC_RESTART = 4;
  public final static byte PROC_DISABLE = 5;
  public final static byte PROC_RELOAD = 6;
  public final static byte PROC_RUNNING = 7;
  public final static byte PROC_HANGUP = 8;
  public final static byte PROC_CONTINUE = 9;
  public final static byte PROC_STOP = 10;
  public final static byte PROC_START = 11;
  public final static byte PROC_ACTIVE = 12;
  public final static byte PROC_STANDBY = 13;
  public final static byte PROC_UNKNOW = 99;

  /**
   * Check-type codes 1 to 4; the byte type keeps each one in a single byte.
   */
  public final static byte HLRREQ_CHK_TYPE_SUB      = 0x01;
  public final static byte HLRREQ_CHK_TYPE_BAR      = 0x02;
  public final static byte HLRREQ_CHK_REG_GPRS      = 0x03;
  public final static byte HLRREQ_CHK_TYPE_3G       = 0x04;
	public final static byte SUBTYPE_PEPD             = 0x00 ;
	public final static byte SUBTYPE_POPD             = 0x01 ;
  /**
   * The cast is needed because 0xFF is 255, outside byte's range; as a byte it holds -1.
   */
  public final static byte SUBTYPE_UNKNOW           = (byte) 0xFF ;

  /**
   * Component ids 0 to 6, held as ints.
   */
  public final static int VCGW           = 0X00 ;
  public final static int VCGWVASListener= 0X01 ;
  public final static int VCGWVASSession = 0X02 ;
  public final static int VCGWVASMsgPrcs = 0X03 ;
  public final static int VCGWHWInterface= 0X04 ;
  public final static int VCGWZTEInterface=0X05 ;
  public final static int VHLRGW         = 0X06 ;

  /**
   * Log levels step down by 10000 in hex, from FATAL at 50000 to DEBUG at 10000. OFFLOG is the
   * largest int and LOGALL, 0x80000000, the smallest, so those two bound the whole range.
   */
  public final static int OFFLOG         = 0x7FFFFFFF ;
  public final static int FATAL          = 0X0000C350;
  public final static int ERROR          = 0X00009C40;
  public final static int WARN           = 0X00007530;
  public final static int INFO           = 0X00004E20;
  public final static int DEBUG          = 0X00002710;
  public final static int LOGALL         = 0x80000000;

  /**
   * SimpleDateFormat-style patterns: the first yields a 14-digit stamp with no separators, the
   * second a slashed day/month/year with colon-separated time.
   */
  public static final String DATETIME_FORMAT="yyyyMMddHHmmss";
  public static final String DATETIME_FORMAT_CDR="dd/MM/yyyy HH:mm:ss";
  /**
   * The largest four-digit and five-digit numbers, 9999 and 99999.
   */
  public static final int MAX_SEQ_FILENAME = 9999;
  public static final int MAX_SEQ_CDRRECORD = 99999;

  /**
   * String defaults; RESULT holds "-1" as text, not a number.
   */
  public static final String AMOUNT = "";
  public static final String MSISDN = "";
  public static final String RESULT = "-1";
	public static final String OCS = "OCS Anonymous";


  /**
   * Each *_RESP id equals its request id plus 0x80000000, the high bit. For example, Charging_SM
   * 0x00000500 pairs with 0x80000500.
   */
  public final static int Charging_SM               = 0x00000500;
  public final static int Charging_SM_RESP          = 0x80000500;
  public final static int HeartBeat_SM              = 0x00000501;
  public final static int HeartBeat_SM_RESP         = 0x80000501;
  public final static int ReloadCfg_SM              = 0x00000502;
  public final static int ReloadCfg_SM_RESP         = 0x80000502;
  public final static int Stop_SM                   = 0x00000503;
  public final static int Stop_SM_RESP              = 0x80000503;
  public final static int Reset_SM                  = 0x00000504;
  public final static int Reset_SM_RESP             = 0x80000504;
  public final static int Active_SM                 = 0x00000505;
  public final static int Active_SM_RESP            = 0x80000505;
  public final static int Standby_SM                = 0x00000506;
  public final static int Standby_SM_RESP           = 0x80000506;
  public final static int Start_SM                  = 0x00000507;
  public final static int Start_SM_RESP             = 0x80000507;
  public final static int HLR_SM                    = 0x00000508;
  public final static int HLR_SM_RESP               = 0x80000508;
  public final static int SYS_STAT                  = 0x00000509;
  public final static int SYS_STAT_RESP             = 0x80000509;
  public final static int SYS_STA_SM                = 0x00000510;
  public final static int SYS_STA_SM_RESP           = 0x80000510;
  public final static int QueryISDN_SM              = 0x00000511;
  public final static int QueryISDN_SM_RESP         = 0x80000511;
  public final static int MDM_STA_SM                = 0x00000512;
  public final static int MDM_STA_SM_RESP           = 0x80000512;
  /**
   * Alarm ids follow the same high-bit rule, 0x00000523 paired with 0x80000523.
   */
  public final static int ALARM_SM                  = 0x00000523;
  public final static int ALARM_SM_RESP             = 0x80000523;

  /**
   * One 0x0000F000 value, then three small codes 0, 2 and 3.
   */
  public static final int OCS_SOMEWHERE = 0x0000F000;
  public static final int BIL_SERVER = 0x00;
  public static final int OCS_ZTE = 0x02;
  public static final int OCS_ZTE4 = 0x03;

  /**
   * Prefix lengths run from 3 to 5.
   */
  public static final int MAX_PREFIX_LEN = 0x05 ;
	public static final int MIN_PREFIX_LEN = 0x03 ;
  /**
   * Codes kept as strings, so they are compared as text rather than as numbers.
   */
  public static final String ADJACCTRESP_SUCS_CODE="405000000";
	public static final String OCSHW_ACCT_TYPE_PRIMARY = "2000";
  public static final String OCSHW_ACCT_TYPE_BONUS = "2001";


  /**
   * The largest MML frame size is 0x1F70, that is 8048.
   */
  public final static int MML_ZTE_MAX_SIZE                      = 0x00001F70;
  /**
   * Four bytes, the length of the four-character MML_ZTE_START_FLAG.
   */
  public final static int MML_ZTE_START_FLAG_SIZE               = 0x00000004;
  public final static int MML_ZTE_MSG_LENGTH_SIZE               = 0x00000004;
  /**
   * 0x14 is 20, the sum of its parts: version 4 + 8 + 8.
   */
  public final static int MML_ZTE_MSG_HDR_SIZE                  = 0x00000014;
  /**
   * Four bytes, matching the four characters of MML_ZTE_VERSION_FLAG "1.00".
   */
  public final static int MML_ZTE_MSG_HDR_VER_SIZE              = 0x00000004;
  public final static int MML_ZTE_MSG_HDR_TER_SIZE              = 0x00000008;
  public final static int MML_ZTE_MSG_HDR_SVC_SIZE              = 0x00000008;
  /**
   * 0x12 is 18, the sum of the id (8), control word (6) and reserved (4) sizes below it.
   */
  public final static int MML_ZTE_DIALOG_HEADER_SIZE            = 0x00000012;
  public final static int MML_ZTE_DLG_HDR_ID_SIZE               = 0x00000008;
  public final static int MML_ZTE_DLG_CTLWRD_SIZE               = 0x00000006;
  public final static int MML_ZTE_DLG_RSV_SIZE                  = 0x00000004;
  /**
   * Also 18 = 8 + 6 + 4, the same layout as the dialog header.
   */
  public final static int MML_ZTE_TRANSACTION_HEADER_SIZE       = 0x00000012;
  public final static int MML_ZTE_TRNSID_SIZE                   = 0x00000008;
  public final static int MML_ZTE_TRNSCTLWRD_SIZE               = 0x00000006;
  public final static int MML_ZTE_TRNS_RSV_SIZE                 = 0x00000004;
  public final static int MML_ZTE_CHECK_SUM_SIZE                = 0x00000008;


  public final static String MML_ZTE_OPRINFO_ACK                = "ACK";
  public final static String MML_ZTE_START_FLAG                 = "`SC`";
  public final static String MML_ZTE_VERSION_FLAG               = "1.00";
  public final static int MML_ZTE_CMD_LOGIN_REG                 = 0x00000001;
  /**
   * MML command ids follow the high-bit rule as well: 0x00000001 pairs with 0x80000001, and
   * 0x00000002 with 0x80000002.
   */
  public final static int MML_ZTE_CMD_LOGIN_RSP                 = 0x80000001;
  public final static int MML_ZTE_CMD_CHNPPS_REG                = 0x00000002;
  public final static int MML_ZTE_CMD_CHNPPS_RSP                = 0x80000002;
  public final static int MML_ZTE_INVL_CMD                      = 0x88888888;
  /**
   * The message result codes are 0 and 1, apart from the command ids above.
   */
  public final static int MML_ZTE_MSG_RSP_SUCCESS               = 0x00000000;
  public final static int MML_ZTE_MSG_RSP_FAILURE               = 0x00000001;

  /**
   * Success is 0 and failures are in the 400s; VIMChargingRsp uses 440 as its default result.
   */
  public static final int ERR_CODE_SUCCESS = 0;
  public static final int ERR_CODE_NOT_ENOUGH_BALANCE = 401;
  public static final int ERR_CODE_NO_ROUTER_MSISDN = 402;
  public static final int ERR_CODE_NO_EXIST_MSISDN = 403;
  public static final int ERR_CODE_INVALID_MSISDN = 404;
  public static final int ERR_CODE_GENERAL = 440;

  public static final int SIG_INT = 2;
  public static final int SIG_ABRT = 6;
  public static final int SIG_KILL = 9;
  public static final int SIG_STOP = 17;
  public static final int SIG_RESTART = 117;

  /**
   * OS codes 0 to 3, with 0 as the unknown case.
   */
  public static final byte OS_UNKNOW = 0;
  public static final byte OS_WINDOWS = 1;
  public static final byte OS_REDHAT = 2;
  public static final byte OS_LINUX = 3;

  //Connection
  public static final byte CON_INITIATED = 0;
  /**
   * Connection states 0 to 3, with 9 for unknown.
   */
  public static final byte CON_CONNECTED = 1;
  public static final byte CON_RETRY = 2;
  public static final byte CON_AUTHENTICATED = 3;
  public static final byte CON_UNKNOW = 9;

  //Alarm
  public static final byte ALARM_LVL_NORMAL = 0;
  /**
   * Alarm levels run from 0 to 3 by severity.
   */
  public static final byte ALARM_LVL_WARN = 1;
  public static final byte ALARM_LVL_ERROR = 2;
  public static final byte ALARM_LVL_FATAL = 3;

  public static final byte ALARM_CAT_DB = 4;
  public static final byte ALARM_CAT_NET = 1;
  public static final byte ALARM_CAT_CONN = 2;
  public static final byte ALARM_CAT_MEM = 3;
  public static final byte ALARM_CAT_DISK = 4;
  
  /**
   * Text forms of the subscriber type, beside the byte codes SUBTYPE_PEPD and SUBTYPE_POPD above.
   */
  public static final String SUBTYPE_PREPAID="PREPAID";
  public static final String SUBTYPE_POSTPAID="POSTPAID";
}
