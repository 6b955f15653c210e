/*
 * Wraps a message string in a case class extending NetworkException.
 */
package fr.obmezo.cristal.emeraude.n2s3.core.exceptions

case class UnknownNetworkException(msg: String) extends NetworkException
