package fr.obmezo.cristal.emeraude.n2s3.support.actors

import akka.actor.{ActorRef, ActorSystem, Identify, Props}
import fr.obmezo.cristal.emeraude.n2s3.core.ExternalSender

trait ActorDeploymentStrategy {
  def deploy(system: ActorSystem, props: Props): ActorRef
}

/**
 * Creates the actor in the local actor system and returns once it has been constructed.
 */
object LocalActorDeploymentStrategy extends ActorDeploymentStrategy {
  def deploy(system: ActorSystem, props: Props): ActorRef = {
    val actor = system.actorOf(props)
    ExternalSender.askTo(ExternalSender.getReference(actor), Identify(None))
    actor
  }
}
