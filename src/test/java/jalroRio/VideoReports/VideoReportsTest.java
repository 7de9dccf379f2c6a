/*
 * Runs the report beans end to end against a database. Each test first clears the four source
 * tables, inserts rows with plain SQL through the same JNDI data source the beans use, runs one
 * bean query and compares the filled Vectors with expected strings. The days helper flattens a
 * schedule into one bracketed group per day, so grouping, order and activity codes are checked in
 * a single assertion.
 */
package jalroRio.VideoReports;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs the beans as constructed, so through the JNDI pool, against the MariaDB that setup-db.sh prepares.
 */
public class VideoReportsTest
{
   private static void sql(String... statements) throws Exception
   {
      // The lookup is repeated on every call, so a JNDI context must be bound while tests run;
      // try-with-resources closes the statement and connection after the whole batch.
      DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/aheevaccs");
      try (Connection conn = ds.getConnection(); Statement stmt = conn.createStatement())
      {
         for (String s : statements) stmt.executeUpdate(s);
      }
   }

   /** One "[day start-end type, ...]" group a day, in the order of the bean's Vectors. */
   private static String days(Vector schedule)
   {
      String str = "";
      for (Object day : schedule)
      {
         String group = "";
         for (Object o : (Vector) day)
         {
            beanVideoWorkScheduleDetails d = (beanVideoWorkScheduleDetails) o;
            group += (group.isEmpty() ? "" : ", ") + d.dayInMonth + " " + d.startTime + "-" + d.endTime + " " + d.activity_type;
         }
         str += "[" + group + "]";
      }
      return str;
   }

   @Before
   public void clearTables() throws Exception
   {
      // Runs before each test, so rows from one test never reach the next and the exact size and
      // string assertions hold.
      sql("DELETE FROM IRecordRecording_Details", "DELETE FROM cfg_person",
          "DELETE FROM wfm_details", "DELETE FROM IRecordScheduleAgents");
   }

   @Test
   public void recordingsOfOneRequestAreMergedAndMonthBoundsHold() throws Exception
   {
      // R1 has an audio row and a video row with the same times, which the bean is expected to
      // merge into one "both" entry carrying a1 and v1. R3 starts on 31 March but ends on 1 April
      // and is expected to be left out, giving 2 entries.
      sql("INSERT INTO IRecordRecording_Details (AGENTID, TYPE, REQUESTNUMBER, AUDIOID, VIDEOID, STARTTIME, ENDTIME) VALUES"
          + " ('agent7', 'audio', 'R1', 'a1', NULL, '2026-03-05 10:00', '2026-03-05 10:05'),"
          + " ('agent7', 'video', 'R1', NULL, 'v1', '2026-03-05 10:00', '2026-03-05 10:05'),"
          + " ('agent7', 'audio', 'R2', 'a2', NULL, '2026-03-06 11:00', '2026-03-06 11:01'),"
          + " ('agent7', 'audio', 'R3', 'a3', NULL, '2026-03-31 23:50', '2026-04-01 00:10')");

      beanVideoAgentRecording bean = new beanVideoAgentRecording();
      bean.getAgentRecording("agent7", "3", "2026", "08:00", "17:00");

      assertEquals(2, bean.m_recDetails.size());
      beanVideoRecordDetails both = (beanVideoRecordDetails) bean.m_recDetails.get(0);
      assertEquals("R1 both a1 v1", both.req_num + " " + both.recType + " " + both.audioid + " " + both.videoid);
      assertEquals("R2", ((beanVideoRecordDetails) bean.m_recDetails.get(1)).req_num);
   }

   @Test
   public void workScheduleIsGroupedByDayWithinHoursAndReachesDecember() throws Exception
   {
      // Person id 7 ties the wfm_details rows to agent7. Day 2 rows are inserted out of time order
      // yet expected sorted, and the 18:00-20:00 shift lies outside 08:00-17:00, so it is expected
      // to be dropped.
      sql("INSERT INTO cfg_person VALUES (7, 'agent7')",
          "INSERT INTO wfm_details VALUES (7, '2026-03-04 09:00', '2026-03-04 16:00', 'WORK'),"
          + " (7, '2026-03-02 12:00', '2026-03-02 12:30', 'BREAK/MEAL'),"
          + " (7, '2026-03-02 09:00', '2026-03-02 12:00', 'WORK'),"
          + " (7, '2026-03-02 18:00', '2026-03-02 20:00', 'WORK'),"
          + " (7, '2026-12-03 09:00', '2026-12-03 17:00', 'WORK')");

      beanVideoAgentSchedule march = new beanVideoAgentSchedule();
      march.getAgentWorkSchedule("agent7", "3", "2026", "08:00", "17:00");
      assertEquals("[2 09:00-12:00 5, 2 12:00-12:30 3][4 09:00-16:00 5]", days(march.m_schedDailyDetails));

      beanVideoAgentSchedule december = new beanVideoAgentSchedule();
      // Month 12 is checked on its own, and a shift ending exactly at 17:00 is expected to be
      // kept.
      december.getAgentWorkSchedule("agent7", "12", "2026", "08:00", "17:00");
      assertEquals("[3 09:00-17:00 5]", days(december.m_schedDailyDetails));
   }

   @Test
   public void recordingScheduleKeepsMediaStatusAndReachesDecember() throws Exception
   {
      sql("INSERT INTO IRecordScheduleAgents VALUES ('agent7', '2026-03-09 13:00', '2026-03-09 14:00', 'SCREEN'),"
          + " ('agent7', '2026-03-02 09:00', '2026-03-02 10:00', 'VIDEO'),"
          + " ('agent7', '2026-03-02 10:00', '2026-03-02 11:00', 'AUDIO'),"
          + " ('agent7', '2026-12-31 09:00', '2026-12-31 10:00', 'AUDIO')");

      beanVideoAgentSchedule march = new beanVideoAgentSchedule();
      march.getAgentRecordingSchedule("agent7", "3", "2026", "08:00", "17:00");
      // Day 2 rows are inserted after day 9 and out of time order, yet are expected sorted and
      // first, with day 9 in its own group.
      assertEquals("[2 09:00-10:00 1002, 2 10:00-11:00 1001][9 13:00-14:00 1003]", days(march.m_schedDailyRecording));

      beanVideoAgentSchedule december = new beanVideoAgentSchedule();
      december.getAgentRecordingSchedule("agent7", "12", "2026", "08:00", "17:00");
      assertEquals("[31 09:00-10:00 1001]", days(december.m_schedDailyRecording));
   }

   @Test
   public void readableTimeOnBothDetailBeans()
   {
      beanVideoRecordDetails rec = new beanVideoRecordDetails();
      beanVideoWorkScheduleDetails sched = new beanVideoWorkScheduleDetails();
      // 3725 seconds is 3600 + 120 + 5, so 1 hour, 2 minutes and 5 seconds. 360000 checks that
      // hours can grow past two digits, and a negative count is expected to print as zero.
      assertEquals("01:02:05", rec.buildReadableTime(3725));
      assertEquals("01:02:05", sched.buildReadableTime(3725));
      assertEquals("100:00:00", rec.buildReadableTime(360000));
      assertEquals("100:00:00", sched.buildReadableTime(360000));
      assertEquals("00:00:00", rec.buildReadableTime(-5));
      assertEquals("00:00:00", sched.buildReadableTime(-5));
   }
}
