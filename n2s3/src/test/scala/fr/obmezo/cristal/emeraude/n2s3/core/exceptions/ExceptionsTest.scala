/*
 * Checks the messages built by the logging and network exceptions, and that the case-class ones
 * compare by their argument.
 */
package fr.obmezo.cristal.emeraude.n2s3.core.exceptions

import akka.actor.{ActorSystem, Props}
import fr.obmezo.cristal.emeraude.n2s3.core.NetworkEntityPath
import fr.obmezo.cristal.emeraude.n2s3.core.actors.Done
import fr.obmezo.cristal.emeraude.n2s3.core.event.LabelChangeEvent
import org.junit.Assert._
import org.junit.Test

class ExceptionsTest {
  @Test def messages(): Unit = {
    val system = ActorSystem("ExceptionsTest")
    // The expected text shows the actor's name n1 before the local parts, so the path needs a real
    // actor; finally terminates the system even if the assertion fails.
    try {
      val path = NetworkEntityPath(system.actorOf(Props.empty, "n1"), List(1, 2))
      assertEquals("Unknown path \"n1:/1/2\" with message Done", new UnknownDestinationException(Done, path).getMessage)
    } finally system.terminate()
    assertEquals("Unknown path \"/1/2\"", new UnknownPathException(List(1, 2)).getMessage)
    // The event appears by its runtime class, whose name ends in $ because LabelChangeEvent is a
    // case object.
    assertEquals("Event \"class fr.obmezo.cristal.emeraude.n2s3.core.event.LabelChangeEvent$\" can't be found in class java.lang.String",
      new EventNotFoundException(LabelChangeEvent, classOf[String]).getMessage)
    assertEquals("log.txt", CantOpenLogFileException("log.txt").getMessage)
    assertEquals("net", UnknownNetworkException("net").getMessage)
  }

  @Test def caseClassesCompareByMessage(): Unit = {
    assertEquals(CantCloseLogFileException("a"), CantCloseLogFileException("a"))
    assertNotEquals(CantWriteLogFileException("a"), CantWriteLogFileException("b"))
  }
}
