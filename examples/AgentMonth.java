/*
 * Looks up one agent's work schedule, recording schedule and recordings for a month through the
 * report beans, then prints them to standard output. Both schedule queries fill fields of the same
 * beanVideoAgentSchedule, and the recording query fills a separate bean. The printing only reads
 * fields, so it must come after all three queries have run.
 */
import java.util.Vector;

import jalroRio.VideoReports.beanVideoAgentRecording;
import jalroRio.VideoReports.beanVideoAgentSchedule;
import jalroRio.VideoReports.beanVideoRecordDetails;
import jalroRio.VideoReports.beanVideoWorkScheduleDetails;

/**
 * Prints an agent's work schedule, recording schedule and recordings of a month.
 * Arguments: AGENT MONTH YEAR START END, for example agent7 3 2026 08:00 17:00
 */
public class AgentMonth
{
   public static void main(String[] args)
   {
      beanVideoAgentSchedule schedule = new beanVideoAgentSchedule();
      // All five arguments are passed unchanged to every query, so a run with fewer than five ends
      // here with an ArrayIndexOutOfBoundsException.
      schedule.getAgentWorkSchedule(args[0], args[1], args[2], args[3], args[4]);
      schedule.getAgentRecordingSchedule(args[0], args[1], args[2], args[3], args[4]);

      beanVideoAgentRecording recording = new beanVideoAgentRecording();
      recording.getAgentRecording(args[0], args[1], args[2], args[3], args[4]);

      System.out.println("\n== Work schedule (day, start, end, activity type)");
      printDays(schedule.m_schedDailyDetails);
      System.out.println("== Recording schedule (day, start, end, activity type)");
      printDays(schedule.m_schedDailyRecording);
      System.out.println("== Recordings (request number, type, audio id, video id, start, end)");
      for (Object o : recording.m_recDetails)
      {
         beanVideoRecordDetails r = (beanVideoRecordDetails) o;
         System.out.println(r.req_num + "  " + r.recType + "  " + r.audioid + "  " + r.videoid + "  " + r.recStartTime + "  " + r.recEndTime);
      }
   }

   /**
    * Expects a Vector of days, each itself a Vector of beanVideoWorkScheduleDetails, and prints
    * one line per entry in stored order; any other element type fails the cast.
    */
   private static void printDays(Vector days)
   {
      for (Object day : days)
      {
         for (Object o : (Vector) day)
         {
            beanVideoWorkScheduleDetails d = (beanVideoWorkScheduleDetails) o;
            System.out.println(d.dayInMonth + "  " + d.startTime + "  " + d.endTime + "  " + d.activity_type);
         }
      }
   }
}
