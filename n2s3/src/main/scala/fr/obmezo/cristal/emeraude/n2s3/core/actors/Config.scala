/*
 * One-minute timeout used by blocking asks and actor-system shutdown.
 */
package fr.obmezo.cristal.emeraude.n2s3.core.actors

import akka.util.Timeout

import scala.concurrent.duration._

object Config {
  val longTimeout: Timeout = Timeout(1.minute)
}
