#!/bin/sh
# Installs the package's prebuilt files (the project folder less _install and .project) into _install.
set -e
mkdir -p _install
tar -cf - --exclude=./_install --exclude=./.project . | tar -xf - -C _install
