package jalroRio.VideoReports;

/**
 * Holder for one schedule entry. activity_type is set by getAgentWorkSchedule, to 5 for WORK, 3 for
 * BREAK/MEAL or 0 otherwise, and by getAgentRecordingSchedule, to 1002 for VIDEO, 1001 for AUDIO or 1003.
 */
public class beanVideoWorkScheduleDetails
{
   public String startTime = "";
   public String endTime = "";
   public int activity_type = 0;
   public int dayInMonth = 0;
   public String agent_id = "";
   public String startDate = "";
   public String endDate = "";


   public beanVideoWorkScheduleDetails()
   {
   }

   /**
    * Same formatting as beanVideoRecordDetails.buildReadableTime. Negative input returns
    * "00:00:00".
    */
   public String buildReadableTime(long time)
   {
      String str = "";
      long hour;
      long min;
      long remain;

      if(time < 0) return "00:00:00";


      remain = time;
      // For example, 7200 seconds gives hour 2, which prints as "02".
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
