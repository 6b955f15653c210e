package fr.obmezo.cristal.emeraude.n2s3.core

import akka.actor.ActorRef
import akka.pattern.ask
import fr.obmezo.cristal.emeraude.n2s3.core.actors.Config

import scala.concurrent.Await

/**
 * Sends messages to network entities from outside of them.
 */
object ExternalSender {
  def getReference(actor: ActorRef): NetworkEntityPath = NetworkEntityPath(actor)

  def sendTo(path: NetworkEntityPath, message: Any): Unit = path.actor ! message

  /**
   * Waits for the entity's answer.
   */
  def askTo(path: NetworkEntityPath, message: Any): Any =
    Await.result(path.actor.ask(message)(Config.longTimeout), Config.longTimeout.duration)
}
