package app.repositories
