package com.fentera.comi.task.business;

class EpisodeListTask$1 {}
