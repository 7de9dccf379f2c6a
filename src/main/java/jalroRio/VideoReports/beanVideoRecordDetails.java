/*
 * Holds one recording's columns as public string fields that default to empty and are filled by
 * getAgentRecording, and formats a duration in seconds as hours, minutes and seconds.
 */
package jalroRio.VideoReports;

public class beanVideoRecordDetails
{

   public String detailsId = "";
   public String recStartTime = "";
   public String recEndTime = "";
   public String ANI = "";
   public String recType = "";
   public int dayInMonth = 0;
   public String agent_id = "";
   public String startDate = "";
   public String endDate = "";
   public String audioid = "";
   public String videoid = "";
   public String DNIS = "";
   public String evaluationid = "";
   public String genesys_connid = "" ;
   public String data = "";
   public String filepath = "";
   public String req_num = "";

   public beanVideoRecordDetails()
   {
   }

   /**
    * Pads each part to two digits, but hours may grow wider. For 3725, hour is 1, min is
    * (3725-3600)/60 = 2, and (3725-120)%3600 = 5 seconds, which gives "01:02:05". An input of
    * 360000 gives "100:00:00", and a negative input gives "00:00:00".
    */
   public String buildReadableTime(long time)
   {
      String str = "";
      long hour;
      long min;
      long remain;

      if(time < 0) return "00:00:00";


      remain = time;
      hour = remain/3600;    //number of hours

      if( (hour < 10) & (hour > 0))
      {
         str = str + "0" + Long.toString(hour);
      }
      else if( (hour >= 10) & (hour > 0))
      {
         str = str+Long.toString(hour);
      }

      if(hour == 0)
      str += "00";


      str += ":";

      remain = time - hour*3600;  //get remaining seconds less hours
      min = remain/60;      //get # of minutes

      if( (min < 10) & (min > 0))
      {
         str = str + "0" + Long.toString(min);
      }
      else if( (min >= 10) & (min > 0))
      {
         str = str+Long.toString(min);
      }


      if(min == 0)
      str += "00";

      str +=":";

      // Subtracting only the minutes and then taking the rest modulo 3600 removes the whole hours,
      // leaving the seconds from 0 to 59.
      remain = (time - (min*60))%3600;
      if(remain < 10)
      {
         str = str + "0" + Long.toString(remain);  //build string
      }
      else
      {
         str = str+Long.toString(remain);  //build string
      }

      return str;
   }
}
