package fr.obmezo.cristal.emeraude.n2s3.core

import akka.actor.ActorRef

/**
 * Address of a network entity: the actor that holds it, then the local parts inside that actor.
 */
case class NetworkEntityPath(actor: ActorRef, local: Traversable[Any] = Nil)
