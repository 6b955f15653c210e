package fr.obmezo.cristal.emeraude.n2s3.support.actors

/**
 * Marker of the messages that entities exchange.
 */
trait Message
