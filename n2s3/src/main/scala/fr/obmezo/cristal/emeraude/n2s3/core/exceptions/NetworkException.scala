package fr.obmezo.cristal.emeraude.n2s3.core.exceptions

/**
 * Base of the network errors; msg, given by each case class, is the message.
 */
abstract class NetworkException extends RuntimeException {
  def msg: String
  override def getMessage: String = msg
}
