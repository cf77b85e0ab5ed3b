package com.welrivex.scltenders.model

/**
 * Body of a call whose reply nobody reads; no field is mapped.
 */
class GenericOkResponse
