#!/bin/sh
# Stand-in for the host platform's import.sh: copies the package's prebuilt files from the folder
# named by SRC_DIR into the project folder.
cp -R "${SRC_DIR:?}"/. .
