/*
 * Wraps an Akka actor system, creating actors through a deployment strategy and terminating the
 * system with a bounded wait.
 */
package fr.obmezo.cristal.emeraude.n2s3.support.actors

import akka.actor.{ActorRef, ActorSystem, Props}
import fr.obmezo.cristal.emeraude.n2s3.core.actors.Config

import scala.concurrent.Await

class N2S3ActorSystem(name: String) {
  val system: ActorSystem = ActorSystem(name)

  def actorOf(props: Props, strategy: ActorDeploymentStrategy): ActorRef = strategy.deploy(system, props)

  def shutdown(): Unit = Await.ready(system.terminate(), Config.longTimeout.duration)
}
